/*
 * A bottom-sheet dialog shows one or two scrolling wheels of choices and passes the picked entries
 * to a listener. Callers set the type with the chained setters before showing it, and also the
 * level and parentId for the two subject types. onViewCreated then runs initData, which sets the
 * title and fills dataList. The fixed types get built-in entries. The subject types fill it from a
 * server request whose reply rebuilds the wheel when it arrives. Tapping finish reads each wheel's
 * current position as an index into its list, calls the listener and dismisses, while tapping
 * close only dismisses.
 */
package com.bririlio.live.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.ixrotec.common.http.HttpResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProfileSelectorDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = ProfileSelectorDialogFragment.class.getSimpleName();

    /**
     * These values are what setType accepts and initData switches on; any other value hits the
     * default branch and leaves the title and wheel empty.
     */
    public static final int TYPE_GENDER = 1;  // 性别
    public static final int TYPE_WORKPLACE = 2;  // 单位类型
    public static final int TYPE_STUDY_SUBJECT = 3;  // 学科方向
    public static final int TYPE_SUBJECT_FIELD = 4;  // 细分领域
    public static final int TYPE_TEACH_LEVEL = 5;  // 学历
    public static final int TYPE_DATE = 6;  // 入职离职时间

    View closeView;
    View finishView;
    TextView titleView;
    WheelView wheelView;
    /**
     * The second wheel is used only by TYPE_DATE; onCreateView hides it and initData shows it for
     * that type alone.
     */
    WheelView wheelView2;

    int type; // 1 性别 2 单位类型 3 学科方向 4 细分领域
    /**
     * level and parentId are only sent as query parameters of the subject-list request, so they
     * matter just for the two subject types.
     */
    int level = 1; // 级别
    String parentId;
    /**
     * dataList backs the first wheel and must match what its adapter shows. Fixed types replace it
     * with a new list, while the subject reply clears and refills it in place. dataList2 backs the
     * second wheel for dates.
     */
    List<SelectItemEntity> dataList = new ArrayList<>();
    List<SelectItemEntity> dataList2 = new ArrayList<>();

    /**
     * When no listener is set, finish still dismisses the dialog but reports nothing.
     */
    OnItemSelectedListener onItemSelectedListener;

    public ProfileSelectorDialogFragment() {
    }

    /**
     * The argument bundle is left empty; all configuration lives in plain fields set through the
     * chained setters.
     */
    public static ProfileSelectorDialogFragment newInstance() {
        ProfileSelectorDialogFragment fragment = new ProfileSelectorDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The bottom-sheet style is set here in onCreate, before the dialog and its window are
        // built in later lifecycle steps.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetStyle);

        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_selector, container);

        closeView = rootView.findViewById(R.id.tv_close);
        finishView = rootView.findViewById(R.id.tv_finish);
        titleView = rootView.findViewById(R.id.tv_title);
        wheelView = rootView.findViewById(R.id.wheelview);
        wheelView2 = rootView.findViewById(R.id.wheelview2);
        wheelView2.setVisibility(View.GONE);

        closeView.setOnClickListener(this);
        finishView.setOnClickListener(this);

        return rootView;
    }

    /**
     * This runs after the views are found. The fixed types build dataList and bind the wheel at
     * once. The subject types only start the request, so the wheel stays empty until the reply
     * comes back.
     */
    private void initData() {
        switch (type) {
            case TYPE_GENDER:
                titleView.setText("性别");
                dataList = CollectionUtils.newArrayList(
                        new NormalSelectItemEntity("1", "男"),
                        new NormalSelectItemEntity("-1", "女")
                );
                initView();
                break;
            case TYPE_WORKPLACE:
                titleView.setText("单位类型");
                dataList = CollectionUtils.newArrayList(
                        new NormalSelectItemEntity("1", "院校"),
                        new NormalSelectItemEntity("2", "公司")
                );
                initView();
                break;
            case TYPE_STUDY_SUBJECT:
                titleView.setText("学科方向");
                getSubjectData();
                break;
            case TYPE_SUBJECT_FIELD:
                titleView.setText("细分领域");
                getSubjectData();
                break;
            case TYPE_TEACH_LEVEL:
                titleView.setText("学历");
                dataList = CollectionUtils.newArrayList(
                        new NormalSelectItemEntity("高中及以下", "高中及以下"),
                        new NormalSelectItemEntity("大专", "大专"),
                        new NormalSelectItemEntity("本科", "本科"),
                        new NormalSelectItemEntity("硕士", "硕士"),
                        new NormalSelectItemEntity("博士及以上", "博士及以上")
                );
                initView();
                break;
            case TYPE_DATE:
                titleView.setText("在职时间");
                wheelView2.setVisibility(View.VISIBLE);
                // Entries go in newest year first. If the current year is Y, dataList is Y, Y-1 …
                // 1949 and dataList2 is 至今, Y … 1949, so position 1 of the second wheel matches
                // position 0 of the first. Both lists share the same year objects.
                dataList2.add(0, new NormalSelectItemEntity("至今", "至今"));
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                while (year >= 1949) {
                    SelectItemEntity itemEntity = new NormalSelectItemEntity(year + "", year + "");
                    dataList.add(itemEntity);
                    dataList2.add(itemEntity);
                    year--;
                }
                initView(wheelView, dataList);
                initView(wheelView2, dataList2);
                break;
            default:
                break;
        }


    }

    private void initView() {
        initView(wheelView, dataList);
    }

    /**
     * The divider lines are hidden by a zero width and a fully transparent colour. Each row uses
     * item_profile_selector, with its tv_text view holding the entry's text.
     */
    private void initView(WheelView wheelView, List<SelectItemEntity> dataList) {
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(getContext(), dataList);
        wheelView.setViewAdapter(adapter);
        wheelView.setVisibleItems(5);
        wheelView.setLineWidth(0);
        wheelView.setLineColorStr("#00000000");
        adapter.setItemResource(R.layout.item_profile_selector);
        adapter.setItemTextResource(R.id.tv_text);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData runs here and not in onCreate because it writes to titleView and the wheels,
        // which exist only after onCreateView.
        initData();
        setCancelable(true);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_finish:
                // The wheel position is used directly as an index into dataList, so dataList must
                // hold what the adapter is showing. An empty list (subjects not arrived, or none)
                // has nothing to pick.
                if (dataList.isEmpty()) {
                    break;
                }
                // getCurrentItem is a 0-based position; with the first of five entries selected it
                // returns 0 and picks dataList.get(0).
                SelectItemEntity entity = dataList.get(wheelView.getCurrentItem());
                if (onItemSelectedListener != null) {
                    // For dates, the first wheel's year and the second wheel's entry (a year or
                    // 至今) go to the three-argument callback. Its default body does nothing, so a
                    // listener must override it to get dates.
                    if (type == TYPE_DATE) {
                        SelectItemEntity entity2 = dataList2.get(wheelView2.getCurrentItem());
                        onItemSelectedListener.onItemSelected(type, entity, entity2);
                    } else {
                        onItemSelectedListener.onItemSelected(type, entity);
                    }
                }
                dismiss();
                break;
        }
    }

    public void show(FragmentManager manager) {
        // The class-name tag lets the fragment manager find this dialog by that tag.
        show(manager, TAG);
    }

    /**
     * The chained setters only store values; initData reads type (and the request reads level and
     * parentId) when the view is created, so they must be called before show.
     */
    public ProfileSelectorDialogFragment setType(int type) {
        this.type = type;
        return this;
    }

    public ProfileSelectorDialogFragment setLevel(int level) {
        this.level = level;
        return this;
    }

    public ProfileSelectorDialogFragment setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public ProfileSelectorDialogFragment setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
        return this;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int type, SelectItemEntity entity);

        /**
         * By default the two-entry form is ignored; only TYPE_DATE calls it.
         */
        default void onItemSelected(int type, SelectItemEntity entity1, SelectItemEntity entity2) {

        }
    }

    private void getSubjectData() {
        // The request asks for page 1 with a limit of 100 and an empty keyword; level and parentId
        // choose which subject list comes back.
        OkGo.<HttpResponse<HttpModelWrapper2<SubjectEntity>>>get(HttpApi.PROFILE_SUBJECT_LIST)
                .params("page", 1)
                .params("limit", 100)
                .params("level", level)
                .params("parentId", parentId)
                .params("keyword", "")
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<SubjectEntity>>>() {
                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper2<SubjectEntity>> response) {
                        // A closed dialog or a null response leaves the wheel untouched.
                        if (!isAdded() || response == null) return;

                        HttpModelWrapper2<SubjectEntity> wrapper = response.d;
                        if (wrapper != null) {
                            // The list is cleared only when the reply has a wrapper; a null
                            // wrapper keeps the current entries but still rebinds the wheel below.
                            dataList.clear();
                            if (CollectionUtils.isNotEmpty(wrapper.getList())) {
                                dataList.addAll(wrapper.getList());
                            }
                        }
                        // A fresh adapter is built over the refilled dataList so the wheel shows
                        // the new entries.
                        initView();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);

                        if (!isAdded()) return;
                        // On a failed request the dialog closes rather than staying open with an
                        // empty wheel.
                        dismiss();
                    }
                });
    }
}
