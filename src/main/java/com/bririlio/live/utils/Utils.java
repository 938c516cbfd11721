/*
 * Static helpers for an Android app that read the app singleton, preferences, installed packages
 * and media. Two static fields hold state between calls: sID caches an installation id that is
 * kept in a private file, and lastClickTime drives the click debounce. The invitation lookup reads
 * JSON saved in preferences under an install key or a wake-up key, and onCheckInvitation picks one
 * of the two. The other helpers cover input validation, media conversion, URL prefixing,
 * text-length rules, feedback sounds and vibration.
 */
package com.bririlio.live.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bririlio.live.FApplication;
import com.bririlio.live.XConf;
import com.bririlio.live.entity.CoverSizeBean;
import com.ixrotec.common.util.CommonFileUtils;
import com.ixrotec.common.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private static final String INSTALLATION = "INSTALLATION";
    private static long lastClickTime;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔

    /**
     * On the first call, a random UUID is written to the file INSTALLATION under the app's files
     * directory if the file is not there yet. Every later call returns the cached sID. The method
     * is synchronized so that concurrent first calls create and read the file only once. Any I/O
     * failure is rethrown as a RuntimeException.
     */
    public synchronized static String getIMEI(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists())
                    writeInstallationFile(installation);
                sID = readInstallationFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String sID = null;

    /**
     * Reads the whole file into a buffer sized to the file length and decodes it with the platform
     * default charset.
     */
    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    /**
     * Stores the 36-character UUID string.
     */
    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }

    /**
     * 获得app版本名称
     */
    public static String getAppVersionName() {
        String versionName = "1.0";
        try {
            versionName = FApplication.getInstance().getPackageManager().getPackageInfo(FApplication.getInstance().getPackageName(), 0).versionName;
            versionName = versionName.replaceAll("-debug", "");
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionName;
    }

    /**
     * 判断是否有微信客户端
     */
    public static boolean isWeixinAvilible() {
        final PackageManager packageManager = FApplication.getInstance().getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否安装QQ客户端
     */
    public static boolean isQQClientAvailable() {
        PackageManager pm = FApplication.getInstance().getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查手机上是否安装了微博客户端
     */
    public static boolean isWeiboInstalled() {
        PackageManager packageManager = FApplication.getInstance().getPackageManager();
        if (packageManager == null) {
            return false;
        }
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfoList) {
            String packageName = packageInfo.packageName.toLowerCase(Locale.ENGLISH);
            if ("com.sina.weibo".equals(packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 手机号验证
     *
     * @return 验证通过返回true
     */
    public static boolean isMobileNO(String str) {
        if (TextUtils.isEmpty(str)) return false;
        return Pattern.compile("[1]\\d{10}").matcher(str).matches(); // 验证手机号
    }

    /**
     * Ids that are zero or negative give an empty string instead of a resource lookup.
     */
    public static String getString(int resId) {
        if (resId > 0) {
            return FApplication.getInstance().getResources().getString(resId);
        }
        return "";
    }

    /**
     * The frame is the sync frame closest to 1 microsecond. Without an existing file the method
     * returns null. The retriever is released in finally on every path, including the early
     * return.
     */
    public static Bitmap getVideoFirstFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File file = new File(path);    //路径为所需获取缩略图的MP4视频路径地址

        try {
            if (CommonFileUtils.fileIsExists(path)) {
                retriever.setDataSource(file.getAbsolutePath());
                return retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            }
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * JPEG at quality 100, so any alpha channel is not kept.
     */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 拼接地址
     */
    public static String swapUrl(String imgUrl) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(imgUrl)) {
            return imgUrl;
        }
        // The "http" prefix also covers "https", and such URLs are kept as they are. Relative
        // paths get the resource host (the setting "media.url" may name it), and a slash is added
        // only when the path lacks one.
        if (imgUrl.startsWith("http")) {

        } else if (imgUrl.startsWith("/")) {
            imgUrl = System.getProperty("media.url", "http://res.media.example") + imgUrl;
        } else {
            imgUrl = System.getProperty("media.url", "http://res.media.example") + "/" + imgUrl;
        }
        return imgUrl;
    }

    /**
     * 获取openInstall或者wakeUP爆出来的参数
     */
    public static String getOpenInstallOrWakeUpPrams(String keyName, String openkey) {
        String message = null;
        if (XConf.OPENINSTALL.equals(openkey)) {
            message = SPStaticUtils.getString(XConf.OPENINSTALL);
        }
        if (XConf.OPENWAKEUP.equals(openkey)) {
            message = SPStaticUtils.getString(XConf.OPENWAKEUP);
        }

        String values = null;
        if (message != null && !StringUtils.isEmpty(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                if (jsonObject.has(keyName)) {
                    values = jsonObject.optString(keyName);
                    return values;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The JSON key that onCheckInvitation looks up in both stored messages.
     */
    public static String OPENKEY_CODE = "code";

    /**
     * 获取唤醒时候传递的数据
     */
    public static String onCheckInvitation() {
        String groupCodeFromInstall = getOpenInstallOrWakeUpPrams(OPENKEY_CODE, XConf.OPENINSTALL);
        String groupCodeFromWeakUp = getOpenInstallOrWakeUpPrams(OPENKEY_CODE, XConf.OPENWAKEUP);
        LogUtils.e("groupCodeFromInstall", "groupCodeFromInstall:" + groupCodeFromInstall + "groupCodeFromWeakUp:" + groupCodeFromWeakUp);
        String valueWakeup = "";
        if (!TextUtils.isEmpty(groupCodeFromInstall) && !SPStaticUtils.getBoolean(XConf.WAKE_FROM_INSTALL, false)) {//群邀请看是进入还是注册
            valueWakeup = groupCodeFromInstall;
        } else {//优先处理通过唤醒进入的
            valueWakeup = groupCodeFromWeakUp;
        }
        LogUtils.e("valueWakeup", "valueWakeup:" + valueWakeup);
        return valueWakeup;
    }

    /**
     * 判断是否是快速点击按钮或组件
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime < FAST_CLICK_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }

    /**
     * 拆分封面宽高
     */
    public static CoverSizeBean getCoverPrams(String sourceSize) {
        String[] values = sourceSize.split("\\*");
        CoverSizeBean coverSizeBean = new CoverSizeBean();
        if (values != null && values.length > 1) {
            coverSizeBean.vWidth = Integer.parseInt(values[0]);
            coverSizeBean.vHight = Integer.parseInt(values[1]);
            return coverSizeBean;
        }
        return null;
    }

    /**
     * 限制输入框输入灯
     */
    public static void lengthFilter(final Context source, final EditText textId, final int max_length, final String err_msg) {

        // Here dest is the text being inserted and spanned is the current content. The resulting
        // length is the current length, minus the replaced range, plus the inserted length. If
        // that passes max_length, the whole insertion is rejected with a toast rather than cut
        // short. Example: with max 10 and 8 characters present, pasting 3 gives 11, so nothing is
        // inserted.
        InputFilter[] filters = {new InputFilter.LengthFilter(max_length) {
            public CharSequence filter(CharSequence dest, int start, int end,
                                       Spanned spanned, int dstart, int dend) {
                int destLen = spanned.toString().length() - (dend - dstart);
                int sourceLen = end - start;
                if (destLen + sourceLen > max_length) {
                    ToastUtils.showToast(err_msg);
                    return "";
                }
                return dest;
            }
        }};
        // Replaces any filters the EditText already had.
        textId.setFilters(filters);
    }

    /**
     * 获取英文 中文 全部长度
     */
    public static int getCharacterNum(final String content) {
        if (null == content || "".equals(content)) {
            return 0;
        }
        return (content.length() + getChineseNum(content));
    }

    /**
     * 获取中文长度
     */
    public static int getChineseNum(final String s) {
        final char[] ch = s.toCharArray();
        int chineseNum = 0;
        for(int i=0;i<ch.length;i++)
        {
            char temp = ch[i];

            // 判断是否为中文字符
            if((char)(byte)temp!=temp) {
                chineseNum++;
            }
        }
        return chineseNum;
    }

    /**
     * 播放铃声
     */
    public static void playRingTone() {
        // Plays the device's default notification sound once.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(FApplication.getInstance().getApplicationContext(), notification);
        r.play();
    }

    /**
     * 播放震动
     */
    public static void playVibrate() {
        Vibrator vibrator = (Vibrator) FApplication.getInstance().getApplicationContext().
                getSystemService(Context.VIBRATOR_SERVICE);

        // pattern:静止-震动-静止-震动
        // 静止0ms,震动180ms,静止80ms，震动120ms,单位毫秒（ms）
        long[] pattern = {0, 180, 80, 120};
        ////第一个参数就是震动的时间数组，第二个参数repeat，-1表示不重复
        vibrator.vibrate(pattern, -1);
    }

    /**
     * 根据资源uri获取本地绝对路径
     */
    public static String getFilePathFromContentUri(Uri uri, ContentResolver contentResolver) {

        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        // Only the first row is read. A missing row or DATA column gives null, and the cursor is
        // closed in finally.
        Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
        filePath = null;
        try {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex >= 0) {
                    filePath = cursor.getString(columnIndex);
                }
            }
        } finally {
            cursor.close();
        }

        return filePath;
    }
    /**
     * 获取百分比具体值
     * @param percentage 百分比值
     * @return  转换完成后的百分比值 例如传0.2 return:20.00%
     */
    public static String getPercentFormat(double percentage) {
        // The % in the pattern multiplies by 100, and the digit symbols follow the default locale.
        DecimalFormat df = new DecimalFormat("0.00%");
        return df.format(percentage);
    }
    /**
     * Item i is taken as child i of the menu view, and ids.get(i) is looked up inside it, so ids
     * must follow the menu order and must not outnumber the items. The listener returns true,
     * which consumes the long press so the default long-press handling does not run.
     */
    public static void  clearToast(BottomNavigationView bottomNavigationView,List<Integer> ids){
        ViewGroup menuView = (ViewGroup) bottomNavigationView.getChildAt(0);
        for(int i=0; i< ids.size();i++){
            View itemView = menuView.getChildAt(i);
            View v = itemView.findViewById(ids.get(i));
            v.setOnLongClickListener(v1 -> true);
        }
    }
}
