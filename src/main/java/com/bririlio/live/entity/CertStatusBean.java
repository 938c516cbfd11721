/*
 * Certification status record; certStatus is -2 whenever no value has been assigned to it.
 */
package com.bririlio.live.entity;

public class CertStatusBean {

    public int certStatus = -2;
    public String imageUrl;
    public String uid;
}
