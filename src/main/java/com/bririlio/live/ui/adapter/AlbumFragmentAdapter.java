/*
 * Renders album entries as list rows, each with a rounded cover image, a title and a count line
 * built from the album's user count.
 */
package com.bririlio.live.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.AlbumBean;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

public class AlbumFragmentAdapter extends BaseQuickAdapter<AlbumBean, BaseViewHolder> {

    UserInfo userInfo;

    public AlbumFragmentAdapter() {
        super(R.layout.item_fragmentsalbum);
        userInfo = UserManager.getInstance().getUserInfo();
    }


    @Override
    protected void convert(BaseViewHolder helper, AlbumBean item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        // The image URL passes through Utils.swapUrl before loading. The value 10 is the corner
        // value handed to GlideUtils, and the rectangle drawable is the placeholder.
        GlideUtils.setRoundImage(
                ivCover.getContext(),
                ivCover,
                Utils.swapUrl(item.imageUrl),
                10,
                R.drawable.shape_rect_10_024);
        helper.setText(R.id.tv_title, item.title);
        // The count is followed directly by a fixed suffix, so a user count of 12 shows as 12 with
        // that text right after it.
        helper.setText(R.id.tv_num, item.userCount + "位科学家");
    }


}
