/*
 * Hosts one child post-editor fragment for composing a forum thread and keeps the chosen section,
 * type and thread kind in step with a send-option bar. onCreate works out the starting section and
 * type from the launching intent, either from a saved draft or from fid/tclass extras with
 * fallbacks to cached defaults, then installs the matching child editor. The bar's callbacks open
 * drop-down menus. Picking a section or thread kind updates mSection, mType and threadType,
 * refreshes the bar, and then either tells the current child about the change or saves it and
 * swaps in a new one. The child reads this shared state back through the listener set in
 * initOnSendOptionListener.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadUtils;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BaseBBSSendPostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendOptionWidget;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DraftAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.DropDownDoubleMenu;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SoftInputUtil;

public class ThreadFragment extends AppBaseFragment {
    /**
     * Intent extra key holding the thread kind, which BbsThreadType.parse turns into a
     * BbsThreadType.
     */
    private static final String CARD_TYPE = "card_type";
    protected SendOptionWidget sendOptionWidget;

    /**
     * The editor currently shown. post and handleBackEvent delegate to it, so they rely on
     * onCreate having already called replaceFragment.
     */
    protected BaseBBSSendPostFragment childFragment;
    protected DraftResult draft = null;
    protected String defaultFid, defaultTClass;
    protected BbsSectionBean mSection;
    protected BbsTypeBean mType;
    protected List<BbsThreadType> threadTypes;
    protected BbsThreadType threadType;

    /**
     * Treats null, empty or "0" as no id. For example, a fid extra of "0" makes onCreate fall back
     * to the first cached section.
     */
    private boolean isInvalid(String id) {
        return TextUtils.isEmpty(id) || "0".equals(id);
    }


    public void post() {
        childFragment.onConfirm();
    }

    public void handleBackEvent() {
        childFragment.onBack();
    }

    /**
     * childFragment and its listener are set before the transaction commits, so the new child can
     * query the shared state as soon as it is attached.
     */
    private void replaceFragment(BaseBBSSendPostFragment fragment) {
        childFragment = fragment;
        initOnSendOptionListener(fragment);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();//开启一个Fragment事物
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    /**
     * The getters return the fields as they are at call time, so later menu changes to mSection,
     * mType or threadType reach the child without registering the listener again.
     */
    public void initOnSendOptionListener(final BaseBBSSendPostFragment fragment) {
        fragment.setOnSendOptionListener(new BaseBBSSendPostFragment.OnSendOptionListener() {
            @Override
            public BbsSectionBean getSection() {
                return mSection;
            }

            @Override
            public BbsTypeBean getType() {
                return mType;
            }

            @Override
            public BbsThreadType getThreadType() {
                return threadType;
            }

            @Override
            public void saveSectionTo(DraftResult draftResult) {
                sendOptionWidget.saveTo(draftResult);
            }

            @Override
            public void setDraft(DraftResult draft) {
                ThreadFragment.this.draft = draft;
            }

            @Override
            public DraftResult getDraft() {
                return draft;
            }

            @Override
            public void updateSendBtnState() {
                // The send button follows the child's isValid(false) result. The cast requires the
                // host activity to be an AnswerActivity.
                boolean enabled = (fragment != null && fragment.isValid(false));
                ((AnswerActivity) getActivity()).setSendBtnEnabled(enabled);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        String cardType = intent.getStringExtra(CARD_TYPE);
        boolean isFromDraft = intent.getBooleanExtra("from_draft_box", false);
        if (isFromDraft) {
            // A missing draftId extra gives -1, which is passed to DraftAdapter unchanged.
            int draftId = intent.getIntExtra("draftId", -1);
            DraftResult draft = DraftAdapter.getDataById(draftId);
            defaultFid = draft.getFid();
            defaultTClass = draft.getTclass();
            mSection = BbsCache.getPost().getSectionById(defaultFid);
            // For service-window sections, the draft's stored type-class name picks the thread
            // kind, and that kind's position picks the type. Other sections look the type up by
            // the saved tclass id and take the kind from the intent.
            if (mSection.isServiceWindow()) {
                threadType = BbsThreadType.parseName(draft.getTclassName());
                mType = mSection.getTypeByIndex(threadType.getPos());
            } else {
                threadType = BbsThreadType.parse(cardType);
                mType = mSection.getTypeById(defaultTClass);
            }
        } else {
            threadType = BbsThreadType.parse(cardType);
            defaultFid = intent.getStringExtra("fid");
            defaultTClass = intent.getStringExtra("tclass");
            // A service-window kind selects its type by position within the section, not by the
            // tclass extra.
            if (threadType.isServiceWindow()) {
                mSection = BbsCache.getPost().getSectionById(defaultFid);
                mType = mSection.getTypeByIndex(threadType.getPos());
            } else if (BbsThreadType.VIDEO == threadType) { //视频Fid和tclass
                // Video posts ignore the fid extra and always use the fixed video section with its
                // first type.
                defaultFid = BbsSectionBean.Companion.getVIDEO_ID();
                mSection = BbsCache.getPost().getSectionById(defaultFid);
                mType = mSection.getFirstType();
            } else {
                // Fallback chain: with no fid, use the first cached section and its first type.
                // With a fid but no tclass, use that section's first type. Otherwise look up both.
                // The defaults are written back so that threadTypes is computed from real ids.
                if (isInvalid(defaultFid)) {
                    mSection = BbsCache.getPost().getFirstSection();
                    mType = mSection.getFirstType();
                    defaultFid = mSection.getFid();
                    defaultTClass = getTypeId();
                } else if (isInvalid(defaultTClass)) {
                    mSection = BbsCache.getPost().getSectionById(defaultFid);
                    mType = mSection.getFirstType();
                    defaultTClass = getTypeId();
                } else {
                    mSection = BbsCache.getPost().getSectionById(defaultFid);
                    mType = mSection.getTypeById(defaultTClass);
                }
            }
        }

        // threadTypes depends on the final fid and tclass. It backs the thread-kind menu and the
        // contain() check.
        threadTypes = BbsThreadUtils.getThreadTypes(defaultFid, defaultTClass);
        replaceFragment(threadType.getFragment());

    }

    /**
     * Returns an empty id when no type was found, for example when a section has no types.
     */
    private String getTypeId() {
        return mType != null ? mType.getId() : "";
    }

    /**
     * Empty id/name pair used when there is no type, so the bar and menu still get a value.
     */
    private IdNameBean getTypeValue() {
        return mType != null ? mType.getValue() : new IdNameBean("", "");
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        View view = inflate(R.layout.fragment_post);
        sendOptionWidget = (SendOptionWidget) FindViewUtil.findViewById(view, R.id.send_option);
        View divider_line = FindViewUtil.findViewById(view, R.id.divider_line);
        sendOptionWidget.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        divider_line.setBackgroundColor(ResourceUtil.getColor(R.color.list_subline_color));
        return view;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // The type label is not set for service-window sections, because their type is derived
        // from the thread kind rather than chosen.
        sendOptionWidget.setSection(mSection.getValue());
        if (!mSection.isServiceWindow()) {
            sendOptionWidget.setType(getTypeValue());
        }
        sendOptionWidget.setCardType(threadType.toString());
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        setSendOptionListener();

    }


    /**
     * Indices come from the double menu. For a normal section, index_forums picks the section and
     * index_classes picks its type. For a service window, the type is re-derived further down once
     * threadType is final.
     */
    protected void onSectionChange(int index_forums, int index_classes) {
        mSection = BbsCache.getPost().getSectionByIndex(index_forums);
        if (mSection.isServiceWindow()) {
            threadTypes = BbsThreadUtils.getThreadTypes(mSection.getFid(), "");
        } else {
            mType = BbsCache.getPost().getTypeByIndex(index_forums, index_classes);
            threadTypes = BbsThreadUtils.getThreadTypes(mSection.getFid(), getTypeId());
        }
        // If the current kind is not allowed in the new section/type, the first allowed kind
        // replaces it. For example, switching to a section whose list starts with a normal post
        // drops a video kind back to that first entry.
        boolean contain = contain();
        if (!contain) {
            threadType = threadTypes.get(0);
        }
        // This must run after threadType is settled, because the type position depends on the
        // kind.
        if (mSection.isServiceWindow()) {
            mType = mSection.getTypeByIndex(threadType.getPos());
        }
        sendOptionWidget.setSection(mSection.getValue());
        if (!mSection.isServiceWindow()) {
            sendOptionWidget.setType(getTypeValue());
        }
        sendOptionWidget.setCardType(threadType.toString());
        // When the kind changes, the old editor saves its content before the new editor is
        // installed. When the kind is kept, the existing editor is only told about the new
        // section.
        if (!contain) {
            childFragment.saveIfSwitch();
            replaceFragment(threadType.getFragment());
        } else {
            childFragment.onSectionChange(mSection);
        }
    }

    private boolean contain() {
        // Linear search using equals. An empty threadTypes list returns false, and
        // threadTypes.get(0) above would then throw.
        for (BbsThreadType type : threadTypes) {
            if (type.equals(threadType)) {
                return true;
            }
        }
        return false;
    }

    protected void setSendOptionListener() {
        sendOptionWidget.setCallBack(new SendOptionWidget.CallBack() {
            @Override
            public void onCardTypeChanged() {
                // The keyboard and face panel are hidden first, and the menu is posted 100 ms
                // later on the bar's view, after both hide requests have been issued.
                SoftInputUtil.hiddenSoftInput(getActivity(), getActivity().getWindow()
                        .getDecorView());
                childFragment.hideFaceView();
                sendOptionWidget.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showThreadTypeDropDownMenu();
                    }
                }, 100);
            }

            @Override
            public void onSinkChanged() {
                SoftInputUtil.hiddenSoftInput(getActivity(), getActivity().getWindow()
                        .getDecorView());         //隐藏软键盘
                childFragment.hideFaceView();
                sendOptionWidget.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSectionDropDownMenu();
                    }
                }, 100);
            }
        });
    }

    private void showThreadTypeDropDownMenu() {
        // Names are added in threadTypes order, so the selected position maps straight back to
        // threadTypes.get(position).
        List<String> threadTypeNames = new ArrayList<>(threadTypes.size());
        for (BbsThreadType threadType : threadTypes) {
            threadTypeNames.add(threadType.toString());
        }

        View parent = sendOptionWidget.getThreadTypeView();
        DropDownMenu mThreadTypeDropDownMenu = new DropDownMenu(getActivity(), threadTypeNames);
        mThreadTypeDropDownMenu.setFocusItem(threadType.toString());
        mThreadTypeDropDownMenu.setOnItemSelectListener(new DropDownMenu.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Picking the kind that is already selected still saves the editor and installs a
                // fresh one.
                threadType = threadTypes.get(position);
                sendOptionWidget.setCardType(threadType.toString());
                if (mSection.isServiceWindow()) {
                    mType = mSection.getTypeByIndex(threadType.getPos());
                }
                childFragment.saveIfSwitch();
                replaceFragment(threadType.getFragment());
            }
        });
        PopupWindow.OnDismissListener listener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sendOptionWidget.setCardTypePopup(false);
            }
        };
        mThreadTypeDropDownMenu.setOnDismissListener(listener);
        // The bar's popup flag is set before showing and cleared only in the dismiss listener, so
        // it stays true while the menu is open.
        sendOptionWidget.setCardTypePopup(true);
        mThreadTypeDropDownMenu.show(parent, parent.getWidth());
    }

    private void showSectionDropDownMenu() {
        // The menu lists every cached section and type. The chosen forum and class indices go
        // unchanged to onSectionChange.
        DropDownDoubleMenu mSectionDropDownMenu = new DropDownDoubleMenu(getActivity(),
                BbsCache.getPost().getSectionItems(), BbsCache.getPost().getTypeItems());
        mSectionDropDownMenu.setFocusItem(mSection.getValue(), getTypeValue());
        mSectionDropDownMenu.setOnItemSelectListener(new DropDownDoubleMenu.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index_forums, int index_classes) {
                onSectionChange(index_forums, index_classes);
            }
        });
        PopupWindow.OnDismissListener listener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sendOptionWidget.setSectionPopup(false);
            }
        };
        mSectionDropDownMenu.setOnDismissListener(listener);
        sendOptionWidget.setSectionPopup(true);
        mSectionDropDownMenu.show(sendOptionWidget);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
