package com.bririlio.live;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.bririlio.live.chat.tim.TIMKit;
import com.bririlio.live.db.MRealm;
import com.bririlio.live.manager.LoginHelper;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.fm.openinstall.OpenInstall;
import com.lzy.okgo.OkGo;

import io.realm.Realm;

/**
 * The application: a global context for the app's helpers, and the set-up of the libraries it
 * uses (utilcode, OkGo, Realm, OpenInstall, IM). EventBus needs none. A user still signed in
 * from an earlier run signs into IM (and the rooms) again, as the login screens do.
 */
public class FApplication extends Application {

    private static FApplication instance;

    /**
     * Whether the meeting guide may show: false while the meeting tab is the one shown.
     */
    public boolean isShowGuide;

    public static FApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        OkGo.getInstance().init(this);
        Realm.init(this);
        MRealm.getInstance().init();
        OpenInstall.init(this);
        TIMKit.init(this);
        if (UserManager.getInstance().isLogin()) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            LoginHelper.getInstance().login(userInfo.getUid() + "", userInfo.getImToken());
        }
    }
}
