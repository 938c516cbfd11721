/*
 * Builds a share poster from a bound layout. Callers fill it through the chained setters, which
 * write text, load images with Glide and render a QR code, and then call makePoster to snapshot
 * posterLayout into an image file at the path getPosterImage supplies. The view fields are bound
 * by KnifeKit in onFinishInflate, so the setters work only after inflation has finished. mContext
 * is set only by the two AttributeSet constructors, and setSpaceImage and setQRCode hand it to
 * Glide and to the QR builder.
 */
package com.lorvotia.lookback.weights;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bririlio.live.R;
import com.bririlio.live.XConf;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;
import com.google.zxing.client.result.ParsedResultType;
import com.mylhyl.zxing.scanner.encode.QREncode;
import com.ixrotec.common.mvp.KnifeKit;

import java.io.File;

import butterknife.BindView;

/**
 * SpaceShareView
 * 空间分享视图控件，继承自LinearLayout，自带二维码的动态生成。
 * <p>
 * 分享海报的组成如下：
 * <p>
 * 空间名字 + 一张图片 + 一句宣言 + 留言+ 签到人数+ 二维码 + 用户的头像 ，共七处可自由设置内容变化。
 */

public class SpacePosterView extends LinearLayout {


    /**
     * The region captured by makePoster; only what is drawn inside it ends up in the file.
     */
    @BindView(R.id.poster_layout)
    View posterLayout;


    @BindView(com.bririlio.sku.R.id.tv_space_name)
    TextView tv_space_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_signin_count)
    TextView tv_signin_count;
    @BindView(R.id.tv_note_count)
    TextView tv_note_count;
    @BindView(R.id.iv_space_image)
    ImageView iv_space_image;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;


    /**
     * Cached poster file path, filled lazily by getPosterImage and then reused for the view's
     * lifetime.
     */
    private String posterPath;

    protected Context mContext;

    public SpacePosterView(Context context) {
        super(context);
    }

    public SpacePosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public SpacePosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    /**
     * Stores the context first, so that an overriding init hook can already use mContext.
     */
    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        init();
    }


    /**
     * Also overwrites tv_content with a fixed invitation text, so setDescribtion must be called
     * after this method for custom text to survive.
     */
    public SpacePosterView setSpaceName(String spaceName) {
        tv_space_name.setText(spaceName);
        tv_content.setText("Hi：\n快来这里和我一起用视频对讲机聊天吧，点亮陪伴灯相互陪伴，还能发暗号认识和你一样有趣的人！");
        return this;
    }

    public SpacePosterView setSpaceImage(String spaceImage) {
        GlideUtils.setRoundImage(mContext, iv_space_image, Utils.swapUrl(spaceImage), 12, R.drawable.picture_image_placeholder);
        // Besides the space image, this loads the current user's avatar from UserManager. Both
        // images use corner radius 12, each with its own placeholder.
        GlideUtils.setRoundImage(mContext, iv_avatar, Utils.swapUrl(UserManager.getInstance().getUserInfo().getAvatar()), 12, R.drawable.ic_head_default_light);
        return this;
    }

    public SpacePosterView setSigninCount(int signinCount) {
        // For example, 5 yields "5人来过".
        tv_signin_count.setText(signinCount + "人来过");
        return this;
    }

    public SpacePosterView setNoteCount(int noteCount) {
        tv_note_count.setText(noteCount + "条留言");
        return this;
    }

    public SpacePosterView setDescribtion(String describtion) {
        tv_content.setText(describtion);
        return this;
    }

    public SpacePosterView setQRCode(String qrcode) {
        // Encodes the string as a text QR bitmap, black on white with margin 3 and the app logo
        // drawn in, computed within this call before Glide shows it.
        Bitmap bitmap = new QREncode.Builder(mContext)
                .setColor(getResources().getColor(R.color.black))
                .setQrBackground(getResources().getColor(cn.jiguang.imui.R.color.white))
                .setParsedResultType(ParsedResultType.TEXT)
                .setContents(qrcode)
                .setMargin(3)
                .setLogoBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.logo_icon))
                .build()
                .encodeAsBitmap();
        Glide.with(mContext).load(bitmap).into(iv_qrcode);
        return this;
    }

    /**
     * Empties the poster's directory first, which removes any earlier poster, including one at
     * this view's cached path. It then draws posterLayout into a bitmap and writes it as JPEG
     * bytes at quality 100. Because the file was just removed, appending (last argument true)
     * starts from an empty file.
     */
    public void makePoster() {
        //清理之前的图片内容
        FileUtils.deleteAllInDir(new File(getPosterImage()).getParentFile());
        Bitmap bitmap = ConvertUtils.view2Bitmap(posterLayout);
        FileIOUtils.writeFileFromBytesByChannel(getPosterImage(), ConvertUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 100), true);
    }


    public String getPosterImage() {
        // For example, if currentTimeMillis returns 12345 on the first call, the path is
        // POSTER_PATH followed by "12345.png", and every later call returns that same string.
        if (TextUtils.isEmpty(posterPath))
            posterPath = new StringBuilder(XConf.SHARE.POSTER_PATH).append(System.currentTimeMillis()).append(".png").toString();
        return posterPath;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the @BindView fields to the inflated children; only after this point are the
        // setters and makePoster usable.
        KnifeKit.bind(this, this);

    }


    /**
     * Empty hook for subclasses. It runs during construction, before onFinishInflate binds the
     * views, so the bound fields are still null inside it.
     */
    protected void init() {
    }


}
