/*
 * Binds each article to one paper row: title, authors, view and curious counts, curious and
 * download buttons, an optional guide image and paper-title line, a guide or summary text, and the
 * author's avatar and workplace. Whether guideTitle is empty decides which title goes on top and
 * whether the guide image and the separate paper-title line are shown.
 */
package com.bririlio.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.ArticleBean;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;

public class PaperListAdapter extends BaseQuickAdapter<ArticleBean, BaseViewHolder> {

    public PaperListAdapter() {
        super(R.layout.item_paperlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleBean item) {
		
		// These four views report taps to the adapter's child-click listener.
		helper.addOnClickListener(R.id.iv_paperhq);
		helper.addOnClickListener(R.id.iv_download);
		helper.addOnClickListener(R.id.lin_look);
		helper.addOnClickListener(R.id.iv_head);
		
        // A non-empty guideTitle takes the main title slot, and the real title then appears in
        // tv_paper_title below.
        helper.setText(R.id.tv_title, StringUtils.isEmpty(item.guideTitle)?item.title:item.guideTitle);
        helper.setText(R.id.tv_author_name, StringUtils.isEmpty(item.authors)?"":"作者："+item.authors);

        LinearLayout lin_look = helper.getView(R.id.lin_look);

		
		// Each count is added only when positive, so 12 views and 3 curious give "12人浏览过 • 3人好奇".
		// The whole strip is hidden when visitorCount is 0, even if curiousCount is positive.
		helper.setText(R.id.tv_look, new StringBuffer()
                .append(item.visitorCount>0 ? item.visitorCount+"人浏览过" : "")
                .append(item.curiousCount>0 ? " • " + item.curiousCount +"人好奇": ""));
		lin_look.setVisibility(item.visitorCount>0 ? View.VISIBLE : View.GONE);
		
		helper.getView(R.id.iv_paperhq).setSelected(item.curious);
		helper.setText(R.id.iv_paperhq, item.curiousCount >0 ?"好奇"+ item.curiousCount:"好奇");
		
		// hasPdf switches the button label between 下载 and 查看.
		helper.setText(R.id.iv_download, item.hasPdf?"下载" : "查看");
		
        ImageView tv_dd_img = helper.getView(R.id.tv_dd_img);
		TextView tv_paper_title = helper.getView(R.id.tv_paper_title);
		ImageView iv_head = helper.getView(R.id.iv_head);
		TextView tv_author = helper.getView(R.id.tv_author);
		
        GlideUtils.setRoundImage(tv_dd_img.getContext(), tv_dd_img, Utils.swapUrl(item.guideImg), 10, R.drawable.shape_rect_10_024);
		tv_dd_img.setVisibility(StringUtils.isEmpty(item.guideTitle)?View.GONE: View.VISIBLE);
		
		helper.setText(R.id.tv_paper_title, "论文标题："+item.title);
		tv_paper_title.setVisibility(StringUtils.isEmpty(item.guideTitle)?View.GONE: View.VISIBLE);

    	// A non-empty guideText is shown labelled 导读; otherwise brief is shown labelled 摘要.
    	helper.setText(R.id.tv_dd, StringUtils.isEmpty(item.guideText)?"摘要："+item.brief:"导读："+item.guideText);
		
		
		StringBuilder authorBuilder = new StringBuilder();
		String avatar = "";
		// Without an author, the avatar is not reloaded and the author line is set to an empty
		// string.
		if (item.author != null){
			avatar = (item.author != null ? Utils.swapUrl(item.author.avatar) : "");
			GlideUtils.setCircleImage(iv_head.getContext(), iv_head, avatar, R.drawable.ic_head_default_light);
			authorBuilder.append(item.author.name);
			authorBuilder.append(" ");
			authorBuilder.append(item.author.workplace);
		}
		tv_author.setText(authorBuilder.toString());

		
    }
}
