/*
 * Holds app-wide settings as static fields: the logging switch and tag, the development flag,
 * server and sample addresses, storage folders under the public external storage root, paging
 * defaults, preference key strings, permission groups and note colours. LOG, LOG_TAG and DEV are
 * mutable global state that devMode and configLog overwrite and other code reads directly. The
 * storage paths are built once, when the class is first loaded. Nested interfaces group further
 * keys and folders by feature, and most of the folders are built from appPath.
 */
package com.bririlio.live;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;

import com.bririlio.live.entity.ConfigGlobalResult;

import java.io.File;
import java.util.List;

public class XConf {

    public static String LOG_TAG = "bririlio";
    /**
     * Mutable so configLog can switch logging at runtime; the value is shared by every reader of
     * this class.
     */
    public static  boolean  LOG = true;
   public static final  String IMAGE_SERVER = "http://res.app.example";

    public  static boolean  DEV = true; //是否为开发包

    public static final  String SIZE_SPLIT = "*";
    public static final String KEY_IMAGE_RES = "key_image_res";


    public static final String KEY_IMAGE_URL ="key_image_url" ;
    public static final String test_imageurl ="http://img2.imgtn.bdimg.com/it/u=1077287175,1506372161&fm=26&gp=0.jpg" ;

    /**
     * Declared without values, so each typeface stays null until other code assigns it.
     */
    public static Typeface baronNeueFont;
    public static Typeface monotonRegularFont;
    public static Typeface phosphateFont;
    public static Typeface baronNeueItalicFont;
    public static Typeface noteWatermark;
    public static final String VIDEO_BASE_URL = "http://resources.video.example/";

    /**
     * Has no initializer and nothing here fills it, so it is null until other code sets it.
     */
    public static List<ConfigGlobalResult.AddressBean> provinces;
    //app所有文件的跟路径
    public static final String appPath = Environment.getExternalStoragePublicDirectory("") + File.separator + "bririlio_live";
    //摄影机存储路径
    public static final String cameraPath = Environment.getExternalStoragePublicDirectory("") + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
    //分享默认url
    public static String SHARE_URL_IMAGE = "http://res.app.example/ic_logo.png";


    /*  请求参数相关*/
    public static int DEFAULT_PAGESIZE = 10;//默认每页数目
    public static int MAX_PAGESIZE = 50;//最大每页数目
    public static String SERVICE_MOBILE = "00000000000";//客服电话
    public static int DEFAULT_PAGELAST = 1;


    public static String LOGIN_AGREEMENT = "login_agreement";

    public static String WAKE_FROM_INSTALL = "wake_from_install";
    public static String OPENINSTALL = "OpenInstall";
    public static String OPENWAKEUP = "OpenWakeUp";
    public static String KEY_SEARCHA_HISTORY = "SEARCH_HISTORY_CACHE";//历史搜索缓存

    public static int MAX_VALUE = 999;


    /**
     * Overwrites the shared DEV flag, so the change is seen by every later reader.
     */
    public static void devMode(boolean devMode){
        DEV = devMode;
    }

    /**
     * A null or empty tag keeps the current LOG_TAG. For example, configLog(false, "") turns
     * logging off and the tag stays "bririlio".
     */
    public static void configLog(boolean isLog, String tag) {
        LOG = isLog;
        if (!TextUtils.isEmpty(tag)) {
            LOG_TAG = tag;
        }
    }



//权限
    public static final String[] PREMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
      };
    /**
     * Five of the nine entries in PREMISSIONS: it leaves out camera, audio recording and both
     * calendar permissions.
     */
    public static final String[] PREMISSIONS_LOCATION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
       };

    /**
     * PREMISSIONS without the two location permissions and RECORD_AUDIO, leaving six entries.
     */
    public static final String[] PREMISSIONS_NOLOCATION = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
    };

    public static final String[] PREMISSIONS_CAMERA = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
      };
    /**
     * CALL_PHONE appears only here and is not part of PREMISSIONS.
     */
    public static final String[] PREMISSIONS_CALLPHONE = {
            Manifest.permission.CALL_PHONE,
     };
    /**
     * Only the camera and microphone permissions.
     */
    public static final String[] PREMISSIONS_LIVE = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };

    public static String DEFAULT_BG_COLOR="#F5F5F5";
    /**
     * Twenty-four six-digit hex colours with no leading '#', unlike DEFAULT_BG_COLOR.
     * Color.parseColor needs that prefix, so a caller has to add it.
     */
    public static String [] NOTE_COLOR_ARRAY={"FADB14","FFD6E7","D9D9D9","BAE7FF","D3F261","BAC5F3","FFEADB","FF847C",
            "D9F7BE","FFEECC","FFF566","D6E4FF","B7EB8F","E8E8E8","DAB8F3","B5F5EC","ADC6FF","F1D1D1","D1CEBD","F4EEFF","FFEC3D","DDF3F5","FFC53D","FCF8E8"};




    //空间
    public interface SPACE {
        /**
         * Resolves to the same folder as SHARE.POSTER_PATH, appPath followed by "poster" and a
         * trailing separator.
         */
        String POSTER_PATH = appPath + File.separator + "poster" + File.separator;

        String SPACE_ID = "space_id";
        //空间是否为连锁
        String SPACE_IS_CHAIN = "space_is_chain";

        //判断用户是否为老板
        String USER_IS_BOSS = "user_is_boss";
        String RECORD_SPACE_ID = "record_space_id";
        String SIGN_SPACE_ID = "sign_space_id";
        String NOTE_CHOICE_GOODS = "note_goods_choice_id";
    }

    public interface SHARE {
        String POSTER_PATH = appPath + File.separator + "poster" + File.separator;
    }
    /**
     * Two sibling folders under appPath, each ending with a separator so that a file name can be
     * appended directly.
     */
    public interface CHAT {
        String MESSAGE_PATH = appPath + File.separator + "message" + File.separator;
        String DOWNLOAD_PATH = appPath + File.separator + "download" + File.separator;
    }

    public interface SELLER {
        String STOREID = "storeId";
    }

    public interface MINE {
        /**
         * Built on cameraPath instead of appPath, so this folder sits inside the device camera
         * folder.
         */
        String LOCAL_FILE_PATH = cameraPath + File.separator + "file" + File.separator;
    }



    /**
     * Preference keys for flags marking first opens and for counters of how often a page was
     * opened.
     */
    public interface GUIDE {
        //第一次打开app
        String P_FIRST_OPEN = "p_first_open";
        //第一次打开空间
        String P_FIRST_SPACE_OPEN = "p_first_space_open";
        //首页
        String P_HOME_OPEN = "P_HOME_OPEN";
        //首页
        String P_HOME_OPEN_NUM = "P_HOME_OPEN_NUM";
        //空间打开main
        String P_SPACEDETAIL_OPEN = "p_spacedetail_open";
        //空间打开main次数
        String P_SPACEDETAIL_OPEN_NUM = "p_spacedetail_open_num";

        //首页第一次打开空间出现小灯
        String P_ONLINE_OPEN_LIGHTDIALOG = "p_online_open_lightdialog";
    }
}
