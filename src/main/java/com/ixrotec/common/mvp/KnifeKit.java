/*
 * Thin wrappers over ButterKnife.bind; the returned Unbinder has to be kept and called when the
 * views go away, as CommonBaseFragment does in onDestroyView.
 */
package com.ixrotec.common.mvp;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * ButterKnife 的简易封装
 */
public class KnifeKit {

    public static Unbinder bind(Activity target) {
        return ButterKnife.bind(target);
    }

    public static Unbinder bind(Object target, View source) {
        return ButterKnife.bind(target, source);
    }
}
