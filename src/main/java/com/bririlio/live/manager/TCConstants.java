/*
 * Shared constants for the action success code, a 30-seat limit, three room roles and the
 * seat-pick command.
 */
package com.bririlio.live.manager;

public interface TCConstants {

    int ACTION_SUCCESS_CODE = 0;

    int MAX_SEAT_SIZE = 30;

    int ROLE_MASTER = 1;
    int ROLE_ANCHOR = 2;
    int ROLE_AUDIENCE = 3;

    String CMD_REQUEST_PICK_SEAT = "PICK_SEAT";
}
