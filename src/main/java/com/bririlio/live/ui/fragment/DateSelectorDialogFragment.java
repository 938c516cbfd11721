/*
 * Shows a bottom-sheet dialog with a single wheel of choices and passes the picked entry to a
 * listener. A caller builds it with newInstance, chains setType, setLevel, setParentId and
 * setOnItemSelectedListener, and then calls show. These values should be set before show, because
 * they are read once the view exists. When the view is created, initData picks the title. It then
 * either fills dataList with a fixed set and builds the wheel at once, or, for the two subject
 * types, requests the list from the server and builds the wheel when the reply comes. Tapping
 * finish reads the wheel position back into dataList, passes that item and the type to the
 * listener, and closes the dialog.
 */
package com.bririlio.live.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.bririlio.live.R;
import com.bririlio.live.entity.NormalSelectItemEntity;
import com.bririlio.live.entity.SelectItemEntity;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.model.SubjectEntity;
import com.lljjcoder.style.citypickerview.widget.wheel.WheelView;
import com.lljjcoder.style.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.ixrotec.common.http.HttpResponse;

import java.util.ArrayList;
import java.util.List;

public class DateSelectorDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Used as the fragment tag by show(FragmentManager).
     */
    private static final String TAG = DateSelectorDialogFragment.class.getSimpleName();

    View closeView, finishView;
    TextView titleView;
    WheelView wheelView;

    /**
     * Values for type. initData switches on them to choose the title and items, and the listener
     * gets the same value back, so one listener can serve dialogs of several kinds.
     */
    public static final int TYPE_GENDER = 1;
    public static final int TYPE_WORKPLACE = 2;
    public static final int TYPE_STUDY_SUBJECT = 3;
    public static final int TYPE_SUBJECT_FIELD = 4;
    public static final int TYPE_TEACH = 5;


    int type;

    /**
     * level and parentId are only sent as query parameters by getSubjectData. level defaults to 1
     * and parentId stays null unless set.
     */
    int level = 1;
    String parentId;

    OnItemSelectedListener onItemSelectedListener;

    /**
     * Backing list for the wheel. initData replaces it for fixed types, while getSubjectData
     * clears and refills the same instance.
     */
    List<SelectItemEntity> dataList = new ArrayList<>();

    public DateSelectorDialogFragment() {

    }

    public static DateSelectorDialogFragment newInstance() {
        Bundle args = new Bundle();

        DateSelectorDialogFragment fragment = new DateSelectorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle comes before super.onCreate so the bottom-sheet style is in place before the
        // dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetStyle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_profile_selector, container);
        closeView = inflate.findViewById(R.id.tv_close);
        finishView = inflate.findViewById(R.id.tv_finish);
        titleView = inflate.findViewById(R.id.tv_title);
        wheelView = inflate.findViewById(R.id.wheelview);
        closeView.setOnClickListener(this);
        finishView.setOnClickListener(this);
        return inflate;
    }


    /**
     * Each fixed type builds its list and the wheel right away. The subject types leave the wheel
     * without an adapter until the reply from getSubjectData calls initView. An unknown type
     * touches neither title nor list, so finish finds dataList empty and does nothing.
     */
    private void initData() {
        switch (type) {
            case TYPE_GENDER:
                titleView.setText("性别");
                // The first argument is the id handed back through the listener: "1" for the first
                // gender entry and "-1" for the second.
                dataList = CollectionUtils.newArrayList(
                        new NormalSelectItemEntity("1", "男"),
                        new NormalSelectItemEntity("-1", "女")
                );
                initView();
                break;
            case TYPE_WORKPLACE:
                titleView.setText("单位类型");
                dataList = CollectionUtils.newArrayList(
                        new NormalSelectItemEntity("1", "学校"),
                        new NormalSelectItemEntity("2", "公司")
                );
                initView();
                break;

            case TYPE_STUDY_SUBJECT:
                titleView.setText("学科方向");
                getSubjectData();
                break;
            // Both subject types send the same request, so which list comes back depends only on
            // the level and parentId set by the caller.
            case TYPE_SUBJECT_FIELD:
                titleView.setText("细分领域");
                getSubjectData();
                break;
            case TYPE_TEACH:
                titleView.setText("学历");
                // Here id and label are the same string, so the listener receives the label text
                // as the id.
                dataList = CollectionUtils.newArrayList(
                        new NormalSelectItemEntity("高中及以下", "高中及以下"),
                        new NormalSelectItemEntity("大专", "大专"),
                        new NormalSelectItemEntity("本科", "本科"),
                        new NormalSelectItemEntity("硕士", "硕士"),
                        new NormalSelectItemEntity("博士及以上", "博士及以上"));
                initView();
                break;
            default:
                break;
        }

    }

    /**
     * Builds a new adapter over the current dataList each time it runs and shows five rows. A line
     * width of 0 and a fully transparent ARGB colour hide the wheel's divider lines.
     */
    private void initView() {
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(getContext(), dataList);
        wheelView.setViewAdapter(adapter);
        wheelView.setVisibleItems(5);
        wheelView.setLineWidth(0);
        wheelView.setLineColorStr("#00000000");
        adapter.setItemResource(R.layout.item_profile_selector);
        adapter.setItemTextResource(R.id.tv_text);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs here because it needs titleView and wheelView, which onCreateView has
        // already bound.
        initData();
        setCancelable(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * item选中回调接口
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int type, SelectItemEntity item);
    }

    /**
     * tv_close only closes the dialog. tv_finish reports the current item first and then closes
     * it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_finish:
                // The wheel position indexes straight into dataList, so the adapter must be built
                // from this same list. An empty list (subjects not arrived, or none) has nothing
                // to pick.
                if (dataList.isEmpty()) {
                    break;
                }
                SelectItemEntity data = dataList.get(wheelView.getCurrentItem());
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(type, data);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }

    /**
     * Each setter returns this so the calls can be chained after newInstance.
     */
    public DateSelectorDialogFragment setType(int type) {
        this.type = type;
        return this;
    }

    public DateSelectorDialogFragment setLevel(int level) {
        this.level = level;
        return this;
    }

    public DateSelectorDialogFragment setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public DateSelectorDialogFragment setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
        return this;
    }

    private void getSubjectData() {
        // Asks for page 1 with a limit of 100, so the wheel can show at most that first batch of
        // subjects.
        OkGo.<HttpResponse<HttpModelWrapper2<SubjectEntity>>>get(HttpApi.PROFILE_SUBJECT_LIST)
                .params("page", 1)
                .params("limit", 100)
                .params("level", level)
                .params("parentId", parentId)
                .params("keyword", "")
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<SubjectEntity>>>() {

                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper2<SubjectEntity>> response) {
                        // The reply can arrive after the dialog is closed. In that case the
                        // views are not touched.
                        if (!isAdded()) {
                            return;
                        }
                        if (response != null) {
                            HttpModelWrapper2<SubjectEntity> wrapper = response.d;
                            if (wrapper != null) {
                                // A non-null wrapper clears any earlier items. An empty or missing
                                // list leaves dataList empty, and initView then shows an empty
                                // wheel.
                                dataList.clear();
                                if (CollectionUtils.isNotEmpty(wrapper.getList())) {
                                    dataList.addAll(wrapper.getList());
                                }
                            }
                            initView();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // A failed request closes the dialog rather than leaving an empty wheel,
                        // unless the dialog has already been detached.
                        super.onError(code, message);
                        if (!isAdded()) {
                            return;
                        }
                        dismiss();
                    }
                });
    }
}
