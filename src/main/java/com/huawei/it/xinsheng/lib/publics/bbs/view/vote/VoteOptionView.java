/*
 * Builds the editor for one poll question. It has a title field, a container of option rows whose
 * row class depends on the vote type (text, image or audio), an add-row button and a picker for
 * how many options a voter may choose. init must run first: it resets the row count to two, builds
 * the two blank rows and wires the add button for that type, and setValue then fills those rows
 * and appends any extra ones. The add and delete handlers keep totalCount, optionLimitPos and the
 * container's children in step, and they renumber the row hints after each removal. isInputValid
 * and getValue read the non-empty rows back out to validate them and to build a VoteSubjectBean.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteItemBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteSubjectBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.OnEditListener;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.VoteTypeChangeListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import z.td.component.constant.Broadcast;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;

public class VoteOptionView extends LinearLayout {

    /**
     * Number of rows each vote starts with. Rows at or past this index get the optional suffix in
     * their hint, and for text votes they are the only rows that can be deleted.
     */
    private static final int DEFAULT_OPTION_NUM = 2;
    //投票限定选择最多选择项
    private static final int MAX_SELECT_NUM = 3;
    //投票最多选项数
    private static final int MAX_OPTION_NUM = 5;

    private TextView subject;
    private ImageView delete;
    private EditText subjectName;
    private LinearLayout optionContainer;
    private LinearLayout addOption;

    private LinearLayout optionLimit;
    private TextView optionLimitValue;
    private ImageView ivAddOption;

    private RadioGroup rgVoteType;
    private RadioButton rbTypeText;
    private RadioButton rbTypeImg;
    private RadioButton rbTypeAudio;

    /**
     * Type of the rows now in the container. init sets it; setValue uses it to pick the row class
     * for extra options, and getValue uses it to tag the result.
     */
    private int voteType = VoteSubjectBean.VOTE_TYPE_TEXT;

    private VoteSingleSelectWheelDialog singleSelectWheelDialog;
    /**
     * getAllItems fills this with each non-empty option value. Because it is a Set, values that
     * are equal under VoteItemBean equality collapse into one entry, and isRepeatData detects that
     * by comparing its size with notNullEditTextCount.
     */
    private Set<VoteItemBean> repeatData = new HashSet<>();
    private int notNullEditTextCount = 0;

    /**
     * Number of rows expected in the container. The add handlers post-increment it to get the new
     * row's zero-based position, and the delete handlers decrement it.
     */
    private int totalCount = DEFAULT_OPTION_NUM;
    /**
     * Zero-based limit index: 0 shows the label "option 1", so the displayed choice count is this
     * value plus one. It is passed unchanged into VoteSubjectBean and returned by
     * getLimitCondition.
     */
    private int optionLimitPos = 0;
    private OnEditListener mOnEditListener;
    /**
     * Labels offered by the limit picker; initLimitItems rebuilds the list before each show.
     */
    private List<String> selectItems = new ArrayList<>();

    public VoteOptionView(Context context) {
        super(context);
        initView(context);
    }

    public VoteOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoteOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the layout and binds the child views. The limit label starts at getOption(1), which
     * matches the initial optionLimitPos of 0.
     */
    private void initView(Context context) {
        ResourceUtil.inflate(context, R.layout.vote_option, this);
        subject = (TextView) findViewById(R.id.subject);
        delete = (ImageView) findViewById(R.id.delete);
        subjectName = (EditText) findViewById(R.id.subject_name);
        optionContainer = (LinearLayout) findViewById(R.id.option_container);
        addOption = (LinearLayout) findViewById(R.id.add_option);

        ivAddOption = (ImageView) findViewById(R.id.iv_add_option);

        rgVoteType = (RadioGroup) findViewById(R.id.rg_vote_type);
        rbTypeText = (RadioButton) findViewById(R.id.rb_type_text);
        rbTypeImg = (RadioButton) findViewById(R.id.rb_type_img);
        rbTypeAudio = (RadioButton) findViewById(R.id.rb_type_audio);

        optionLimitValue = (TextView) findViewById(R.id.option_limit_value);
        optionLimitValue.setText(getOption(1));
        optionLimit = (LinearLayout) findViewById(R.id.option_limit);//限定选择项
        optionLimit.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The picker dialog is created once on the first click and reused; its data is
                // reset on every click below.
                if (singleSelectWheelDialog == null) {
                    singleSelectWheelDialog = new VoteSingleSelectWheelDialog(getContext(), R.style.MyBackDialog, new VoteSingleSelectWheelDialog.ServiceLayoutWheelListener() {
                        @Override
                        public void updateLayoutUI(String text, int selectIndex) {
                            optionLimitValue.setText(text);
                            // selectIndex is taken first, then replaced by matching the chosen
                            // text against the labels for 1..MAX_SELECT_NUM, so the stored index
                            // is the label's number minus one even when the list skipped some
                            // labels. For example, with only rows 1 and 3 filled the list is
                            // [option 1, option 3], and picking index 1 ("option 3") stores 2.
                            optionLimitPos = selectIndex;
                            for (int i = 0; i < MAX_SELECT_NUM; i++) {
                                if (getOption(i + 1).equals(text)) {
                                    optionLimitPos = i;
                                }
                            }
                        }

                        @Override
                        public void cancelLayoutWheelDialog() {

                        }
                    });
                }
                initLimitItems();
                // The preselected entry is the current label's position in the freshly built list;
                // List.indexOf gives -1 when that label is no longer offered.
                singleSelectWheelDialog.setData(selectItems, selectItems.indexOf(getOption(optionLimitPos + 1)));//重置数据
                singleSelectWheelDialog.show();
            }
        });
        subjectName.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The HIDE_AT_ICON broadcast goes out only when the title gains focus; losing
                // focus sends nothing.
                if (hasFocus) {
                    Broadcast.HIDE_AT_ICON.send();
                }
            }
        });
    }

    /**
     * Rebuilds the view for a vote type. It clears all rows, restores totalCount to
     * DEFAULT_OPTION_NUM and adds two blank rows plus an add handler for that type. setValue
     * expects the first two rows to exist, so this must be called before it; optionLimitPos is not
     * reset here.
     */
    public void init(int type, OnEditListener onEditListener) {
        mOnEditListener = onEditListener;
        totalCount = DEFAULT_OPTION_NUM;
        optionContainer.removeAllViews();
        voteType = type;
        switch (type) {
            case VoteSubjectBean.VOTE_TYPE_TEXT:
                initTextOptionItem(onEditListener);
                break;
            case VoteSubjectBean.VOTE_TYPE_IMAGE:
                initImageOptionItem(onEditListener);
                break;
            case VoteSubjectBean.VOTE_TYPE_AUDIO:
                initAudioOptionItem(onEditListener);
                break;
        }
    }

    private void initAudioOptionItem(OnEditListener onEditListener) {
        for (int i = 0; i < DEFAULT_OPTION_NUM; i++) {
            addAudioOptionItem(i, null, onEditListener);
        }
        addOption.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // totalCount is passed before it is incremented, so the new row's position equals
                // the row count before the add.
                addAudioOptionItem(totalCount++, null, onEditListener);
            }
        });

    }

    /**
     * Builds an audio row whose hint uses type 3. The add button is re-enabled on every add, and
     * every audio row, the two default rows included, gets a delete handler.
     */
    private void addAudioOptionItem(final int position, VoteItemBean bean, final OnEditListener onEditListener) {
        final VoteAudioOptionItemView audioItem = new VoteAudioOptionItemView(getContext());
        if (bean != null) {
            audioItem.setValue(bean);
        }
        audioItem.setEditListener(onEditListener);
        setItemHint(audioItem, position, 3);
        addOption.setEnabled(true);
        ivAddOption.setImageResource(R.drawable.icon_add);
        audioItem.setListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Removes the row, decrements the count and shows the add button again. If the
                // limit index now points at or past the count it is pulled back by one. For
                // example, with 4 rows and limit index 3, deleting one gives totalCount 3, so the
                // index becomes 2 and the label "option 3".
                optionContainer.removeView(audioItem);
                totalCount--;
                addOption.setVisibility(VISIBLE);
                if (optionLimitPos >= totalCount) {
                    optionLimitPos--;
                    setLimitCondition(optionLimitPos);
                }
                // Rewrites each remaining hint from its new position so the numbering stays
                // contiguous; the cast holds because init clears the container before building
                // rows of a single type.
                for (int i = 0; i < totalCount; i++) {
                    VoteAudioOptionItemView audioItem = (VoteAudioOptionItemView) optionContainer.getChildAt(i);
                    setItemHint(audioItem, i, 3);
                }
            }
        });
        optionContainer.addView(audioItem);
    }

    /**
     * Same flow as the audio setup, with image rows.
     */
    private void initImageOptionItem(final OnEditListener onEditListener) {
        for (int i = 0; i < DEFAULT_OPTION_NUM; i++) {
            addImageOptionItem(i, null, onEditListener);
        }
        addOption.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                addImageOptionItem(totalCount++, null, onEditListener);
            }
        });
    }

    /**
     * Builds an image row whose hint uses type 2. Like audio rows, every image row gets a delete
     * handler, and each add re-enables the add button.
     */
    private void addImageOptionItem(final int position, VoteItemBean bean, final OnEditListener onEditListener) {
        final VoteImageOptionItemView imageItem = new VoteImageOptionItemView(getContext());
        if (bean != null) {
            imageItem.setValue(bean);
        }
        imageItem.setEditListener(onEditListener);
        setItemHint(imageItem, position, 2);
        addOption.setEnabled(true);
        ivAddOption.setImageResource(R.drawable.icon_add);
        imageItem.setListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Same removal, limit pull-back and renumbering steps as for audio rows.
                optionContainer.removeView(imageItem);
                totalCount--;
                addOption.setVisibility(VISIBLE);
                if (optionLimitPos >= totalCount) {
                    optionLimitPos--;
                    setLimitCondition(optionLimitPos);
                }
                for (int i = 0; i < totalCount; i++) {
                    VoteImageOptionItemView imageItem = (VoteImageOptionItemView) optionContainer.getChildAt(i);
                    setItemHint(imageItem, i, 2);
                }
            }
        });
        optionContainer.addView(imageItem);
    }


    private void initTextOptionItem(final OnEditListener onEditListener) {
        for (int i = 0; i < DEFAULT_OPTION_NUM; i++) {
            addOptionItem(i, null, onEditListener);
        }

        addOption.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                addOptionItem(totalCount++, null, onEditListener);
            }
        });
    }

    /**
     * Builds a text row. Only rows at position 2 or higher get a delete handler, so the first two
     * text rows stay in place.
     */
    private void addOptionItem(final int position, VoteItemBean bean, final OnEditListener onEditListener) {
        final VoteOptionItemView item = new VoteOptionItemView(getContext());
        if (bean != null) {
            item.setValue(bean);
        }
        item.setEditListener(onEditListener);
        setItemHint(item, position, 1);
        if (position >= DEFAULT_OPTION_NUM) {
            item.setListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    optionContainer.removeView(item);
                    totalCount--;
                    // The add button is restored only below the maximum; for example, deleting one
                    // of 5 rows leaves 4, which is below 5, so the button is enabled and drawn in
                    // colour again.
                    if (totalCount < MAX_OPTION_NUM) {
                        addOption.setVisibility(VISIBLE);
                        addOption.setEnabled(true);
                        ivAddOption.setImageResource(R.drawable.icon_add);
                    }
                    if (optionLimitPos >= totalCount) {
                        optionLimitPos--;
                        setLimitCondition(optionLimitPos);
                    }
                    for (int i = 0; i < totalCount; i++) {
                        VoteOptionItemView item = (VoteOptionItemView) optionContainer.getChildAt(i);
                        setItemHint(item, i, 1);
                    }
                }
            });
        }
        optionContainer.addView(item);
        // Once the container holds MAX_OPTION_NUM rows, the add button is disabled and drawn grey.
        if (optionContainer.getChildCount() >= MAX_OPTION_NUM) {
            addOption.setEnabled(false);//最多显示五个
            ivAddOption.setImageResource(R.drawable.icon_add_gray);
        }
    }

    /**
     * Formats the R.string.option template with pos; this label is shown as the limit and matched
     * in the picker callback.
     */
    private String getOption(int pos) {
        return getResources().getString(R.string.option, pos);
    }

    private String getChoice(int pos) {
        return getResources().getString(R.string.choice, pos);
    }

    /**
     * Hint text is the choice label for position + 1, plus the optional suffix from index 2 on,
     * plus the description suffix when the type argument equals VoteSubjectBean's image or audio
     * constant. For example, position 2 of an image vote gives choice(3) + optional + description.
     */
    private void setItemHint(VoteOptionItem item, int position, int voteType) {
        String selectItem = getChoice(position + 1);
        if (position >= DEFAULT_OPTION_NUM) {
            selectItem += ResourceUtil.getString(R.string.optional);
        }
        switch (voteType) {
            case VoteSubjectBean.VOTE_TYPE_IMAGE:
            case VoteSubjectBean.VOTE_TYPE_AUDIO:
                selectItem = selectItem.concat(getResources().getString(R.string.description));
                break;
        }
        item.setHint(selectItem);
    }

    public void setVoteTypeChangeListener(final VoteTypeChangeListener listener) {
        // Only forwards the checked button to the listener; this view does not change voteType or
        // its rows here.
        rgVoteType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                if (checkedId == rbTypeText.getId()) {
                    listener.selectTextVote();
                } else if (checkedId == rbTypeImg.getId()) {
                    listener.selectImageVote();
                } else if (checkedId == rbTypeAudio.getId()) {
                    listener.selectAudioVote();
                }
            }
        });
    }

    /**
     * Offers an "option N" label for each non-empty row among the first MAX_SELECT_NUM rows, so
     * the limit cannot exceed three or the number of filled leading rows. With rows 1 and 2 filled
     * and row 3 empty, the list is [option 1, option 2]; with none filled it falls back to [option
     * 1].
     */
    private void initLimitItems() {
        selectItems.clear();
        int count = optionContainer.getChildCount();
        int countFinal = count <= MAX_SELECT_NUM ? count : MAX_SELECT_NUM;

        for (int i = 0; i < countFinal; i++) {
            final VoteOptionItem item = (VoteOptionItem) optionContainer.getChildAt(i);
            if (!item.isEmpty()) {
                selectItems.add(getOption(i + 1));
            }
        }

        if (selectItems.size() == 0) {
            selectItems.add(getOption(1));
        }
    }

    /**
     * bean.getType() is applied as the limit index. Options beyond the first two are appended as
     * rows of the current vote type.
     */
    public void setValue(VoteSubjectBean bean) {
        // The first two options go into the rows that init already built, so init must have run
        // with the right type first.
        subjectName.setText(bean.getTitle());
        setLimitCondition(bean.getType());
        int size = bean.getOpts().size();
        for (int i = 0; i < size; i++) {
            if (i >= DEFAULT_OPTION_NUM) {
                if (voteType == VoteSubjectBean.VOTE_TYPE_IMAGE) {
                    addImageOptionItem(totalCount++, bean.getOpts().get(i), mOnEditListener);
                } else if (voteType == VoteSubjectBean.VOTE_TYPE_AUDIO) {
                    addAudioOptionItem(totalCount++, bean.getOpts().get(i), mOnEditListener);
                } else {
                    addOptionItem(totalCount++, bean.getOpts().get(i), mOnEditListener);
                }
            } else {
                // The child is assumed to exist and to sit at the same index as the option.
                final VoteOptionItem itemView = (VoteOptionItem) optionContainer.getChildAt(i);
                itemView.setValue(bean.getOpts().get(i));
            }
        }
    }

    /**
     * True when some non-empty values were equal and collapsed in the set. It reads counters that
     * getAllItems fills, so it is only meaningful right after that call.
     */
    private boolean isRepeatData() {
        if (notNullEditTextCount != repeatData.size()) {
            return true;
        }
        return false;
    }

    //获取填写好的选项
    public String getAllItems() {
        // Resets the counters so that each call recounts from scratch.
        repeatData.clear();
        notNullEditTextCount = 0;
        StringBuilder sb = new StringBuilder();
        int count = optionContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            final VoteOptionItem item = (VoteOptionItem) optionContainer.getChildAt(i);
            if (!item.isEmpty()) {//选项不为空
                VoteItemBean option = item.getValue();
                sb.append(option).append("||");
                repeatData.add(option);
                notNullEditTextCount++;
            }
        }
        // Non-empty values are joined with "||" using their string form, and the trailing
        // separator is cut. For example, A and B give "A||B||", which becomes "A||B"; no values
        // give "".
        return TextUtils.isEmpty(sb.toString()) ? "" : sb.substring(0, sb.length() - 2);
    }

    /**
     * Splits the joined string back into options and requires more entries than the limit index.
     * For example, index 2 ("option 3") needs at least three filled options.
     */
    private boolean isRightOption() {
        String options = getAllItems();
        String[] optionArray = options.split("\\|\\|");
        if (optionArray.length > optionLimitPos) {
            return true;
        }
        return false;
    }

    /**
     * Sets the index and the label together so they always match.
     */
    private void setLimitCondition(int index) {
        this.optionLimitPos = index;
        this.optionLimitValue.setText(getOption(index + 1));
    }

    public String getLimitCondition() {
        // Returns the zero-based index as a decimal string, for example "0" for "option 1".
        return optionLimitPos + "";
    }

    public void setSubjectSn(int sn) {
        subject.setText(getResources().getString(R.string.poll_topic) + sn);
    }

    public void setOnDeleteListener(OnClickListener listener) {
        delete.setVisibility(VISIBLE);
        delete.setOnClickListener(listener);
    }

    private boolean isRightSelectItemData() {
        // "||" appears only when at least two non-empty options were joined, so this is the
        // two-option minimum check.
        if (!getAllItems().contains("||")) {
            return false;
        }
        return true;
    }

    /**
     * Checks in order: a non-empty title, at least two options, no duplicates, then enough options
     * for the limit. The first failure optionally shows a toast and returns false. The order
     * matters because isRepeatData reads counters that getAllItems sets inside
     * isRightSelectItemData.
     */
    public boolean isInputValid(boolean showToast) {
        if (TextUtils.isEmpty(subjectName.getText().toString())) {
            if (showToast) {
                ToastEngine.$(ResourceUtil.getString(R.string.topic_title_cannot_be_empty));
            }
        } else if (!isRightSelectItemData()) {
            if (showToast) {
                ToastEngine.$(ResourceUtil.getString(R.string.cant_less_than_two_option));
            }
        } else if (isRepeatData()) {
            if (showToast) {
                ToastEngine.$(ResourceUtil.getString(R.string.cant_repeat_option));
            }
        } else if (!isRightOption()) {
            if (showToast) {
                ToastEngine.$(ResourceUtil.getString(R.string.vote_option_less_select_option));
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Packs the type, title, zero-based limit index and non-empty options into a new bean.
     */
    public VoteSubjectBean getValue() {
        String subject = subjectName.getText().toString();
        List<VoteItemBean> options = getOptionData();
        VoteSubjectBean voteSubjectBean = new VoteSubjectBean(voteType, subject, optionLimitPos, options);
        return voteSubjectBean;
    }

    /**
     * Skips empty rows, so list positions can differ from row positions; for example, a blank row
     * 2 moves row 3's value to index 1.
     */
    private List<VoteItemBean> getOptionData() {
        List<VoteItemBean> list = new ArrayList<>();
        int count = optionContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            final VoteOptionItem item = (VoteOptionItem) optionContainer.getChildAt(i);
            if (!item.isEmpty()) {//选项不为空
                list.add(item.getValue());
            }
        }
        return list;
    }
}
