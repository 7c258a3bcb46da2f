/*
 * Full-screen dialog for arranging navigation modules across three grids: a draggable selected
 * grid, a grid of unselected apps and a grid of unselected circles. The constructor copies the
 * caller's three lists, and taps then move ModuleInfo objects between the dialog's own lists and
 * notify the affected adapters. The focused module is tracked both as an object and as an index.
 * The object survives removals, and the index is recomputed from it before saving. Every dismiss
 * runs save(), which persists through HotspotInfoManager only if something changed, then always
 * reports the lists and focus index to the OnSelectListener.
 */
package com.huawei.it.xinsheng.lib.publics.publics.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.widget.drag.DragGridView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import z.td.component.utils.SPUtils;

public class CustomNavBarDialog extends FullScreenDialog {
    /**
     * Column counts for landscape and portrait; both are 3, so rotation keeps three columns.
     */
    private static final  int PORT_COL_NUM = 3;
    private static final  int LAND_COL_NUM = 3;
    private OnSelectListener mOnSelectListener;
    private CustomNavBarDragAdapter selectedAppAdapter;
    private CustomNavBarAdapter unselectedAppAdapter;
    private CustomNavBarAdapter unselectedCircleAdapter;
    private List<ModuleInfo> selectedItems = new ArrayList<>();
    private List<ModuleInfo> unselectedAppItems = new ArrayList<>();
    private List<ModuleInfo> unselectedCircleItems = new ArrayList<>();
    private DragGridView selectedGridView;
    private TextView btnEdit;
    private TextView allMoreAppTv;
    private GridView unselectedGridView;
    private GridView circleGirdView;
    private TextView allMoreCircleTv;
    /**
     * Set by any move, removal or edit-mode toggle; gates persistence in save() but not the
     * listener call.
     */
    private boolean hasChanged;
    private Context mContext;
    /**
     * Index of the focused module in selectedItems; only kept accurate after resetFocusPos has
     * run.
     */
    private int focusPos;
    /**
     * The focused module itself, compared with equals to find it again after the list changes.
     */
    private ModuleInfo focusItem;
    /**
     * Orders modules by ascending getSort(); used only when a removed item is returned to an
     * unselected list.
     */
    private Comparator mComparator;

    /**
     * selectedItems must be non-empty and focusPos a valid index into it, or the focus lookup
     * throws IndexOutOfBoundsException.
     */
    public CustomNavBarDialog(@NonNull Context context, List<ModuleInfo> selectedItems, List<ModuleInfo> unselectedAppItems, List<ModuleInfo> unselectedCircleItems, int focusPos, OnSelectListener onSelectListener) {
        super(context, R.style.MyBackDialog);
        mContext = context;
        this.focusPos = focusPos;
        // New ArrayLists hold the entries, so moves here do not alter the caller's lists; the
        // listener later receives these dialog-owned lists.
        this.selectedItems.addAll(selectedItems);
        this.focusItem = selectedItems.get(focusPos);
        this.unselectedAppItems.addAll(unselectedAppItems);
        this.unselectedCircleItems.addAll(unselectedCircleItems);
        mOnSelectListener = onSelectListener;
        SensorsHelper.Companion.trackViewScreenDialog("CustomNavBarDialog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Day or night layout is chosen once at creation; a mode change while the dialog is open
        // does not re-inflate it.
        View rootView = inflate(ModeInfo.isDay() ? R.layout.custom_nav_bar : R.layout.custom_nav_bar_night);
        setContentView(rootView);
        setDismissListener();
        initViews();
        Window window = getWindow();
        if(window != null)
            window.setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Public and not a Dialog override, so it runs only when a caller invokes it. It needs
     * onCreate to have run, since the grid fields are null before that. It re-reads
     * AppBaseActivity.isLandScape for all three grids.
     */
    public void onConfigurationChanged() {
        selectedGridView.setNumColumns(AppBaseActivity.isLandScape ? LAND_COL_NUM : PORT_COL_NUM);
        unselectedGridView.setNumColumns(AppBaseActivity.isLandScape ? LAND_COL_NUM : PORT_COL_NUM);
        circleGirdView.setNumColumns(AppBaseActivity.isLandScape ? LAND_COL_NUM : PORT_COL_NUM);
    }

    /**
     * The selected grid's adapter is built before the unselected grids, whose click handlers
     * notify it. The comparator is created last, but it is only used in a click handler that fires
     * after setup.
     */
    private void initViews() {
        initCloseView();
        initEditView();
        initSelectedGrid();
        initUnSelectAppView();
        initUnSelectCircleView();

        initComparator();
    }

    private void initComparator() {
        mComparator = new Comparator<ModuleInfo>() {
            @Override
            public int compare(ModuleInfo o1, ModuleInfo o2) {
                int id1 = o1.getSort();
                int id2 = o2.getSort();
                return id1 - id2;
            }
        };
    }

    private void initUnSelectCircleView() {
        allMoreCircleTv = findViewById(R.id.add_circle);
        // Hides the add label when there is nothing to add.
        if(unselectedCircleItems.isEmpty())
            this.allMoreCircleTv.setVisibility(View.GONE);
        /** add unselected grid view */
        GridView unselectedCircleGridView = findViewById(R.id.circle_gv);
        this.circleGirdView = unselectedCircleGridView;
        unselectedCircleGridView.setNumColumns(AppBaseActivity.isLandScape ? LAND_COL_NUM : PORT_COL_NUM);

        unselectedCircleAdapter = new CustomNavBarAdapter(getContext(), unselectedCircleItems);
        unselectedCircleGridView.setAdapter(unselectedCircleAdapter);
        unselectedCircleGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                hasChanged = true;
                // remove returns the tapped module, which is appended to the end of the selected
                // list; both adapters are notified because one list shrank and the other grew.
                selectedItems.add(unselectedCircleItems.remove(position));
                selectedAppAdapter.notifyDataSetChanged();
                unselectedCircleAdapter.notifyDataSetChanged();

                // Hides the label once the last circle has been moved.
                if(unselectedCircleItems.isEmpty())
                    allMoreCircleTv.setVisibility(View.GONE);
            }
        });
    }

    private void initUnSelectAppView() {
        allMoreAppTv = findViewById(R.id.add_more_app);
        if(unselectedAppItems.isEmpty())
            this.allMoreAppTv.setVisibility(View.GONE);
        /** add unselected grid view */
        GridView unselectedAppGridView = findViewById(R.id.unselected_gv);
        this.unselectedGridView = unselectedAppGridView;
        unselectedAppGridView.setNumColumns(AppBaseActivity.isLandScape ? LAND_COL_NUM : PORT_COL_NUM);

        unselectedAppAdapter = new CustomNavBarAdapter(getContext(), unselectedAppItems);
        unselectedAppGridView.setAdapter(unselectedAppAdapter);
        unselectedAppGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                hasChanged = true;

                // The title is read before the removal because remove shifts later items down and
                // the position would then name a different module.
                SensorsHelper.Companion.trackAppClick(view, unselectedAppItems.get(position).getTitle());

                selectedItems.add(unselectedAppItems.remove(position));
                selectedAppAdapter.notifyDataSetChanged();
                unselectedAppAdapter.notifyDataSetChanged();

                // Hides the label once the last app has been moved.
                if(unselectedAppItems.isEmpty())
                    allMoreAppTv.setVisibility(View.GONE);
            }
        });
    }

    private void initSelectedGrid() {
        /** add selected grid view */
        selectedGridView = findViewById(R.id.selected_gv);
        selectedGridView.setNumColumns(AppBaseActivity.isLandScape ? LAND_COL_NUM : PORT_COL_NUM);
        // Passes 0 as the fixed position. This matches the click handler, which ignores position 0
        // in edit mode, and the drag adapter, which never shows a delete mark on cell 0.
        selectedGridView.setFixedPosition(0);

        // Entering edit mode through the grid goes through setEditable, which also marks the
        // dialog as changed.
        selectedGridView.setOnEditListener(new DragGridView.OnEditListener() {
            @Override
            public void onEdit() {
                setEditable(true);
            }
        });
        selectedAppAdapter = new CustomNavBarDragAdapter(getContext(), selectedItems, focusItem);
        selectedGridView.setAdapter(selectedAppAdapter);
        selectedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                // In edit mode a tap removes the module. Otherwise it becomes the focus and the
                // dialog closes.
                if(selectedGridView.isEditable()) {
                    // The first cell cannot be removed, so selectedItems keeps at least one module
                    // and get(0) below has an element to return.
                    if( position == 0) return;

                    hasChanged = true;

                    SensorsHelper.Companion.trackAppClick(view, selectedItems.get(position).getTitle());

                    ModuleInfo item = selectedItems.remove(position);

                    // A removed focus falls back to the first module. Example: in [A,B,C] with
                    // focus C at index 2, removing C sets focusPos 0 and focusItem A.
                    if(item.equals(focusItem)) {
                        focusPos = 0;
                        focusItem = selectedItems.get(0);
                    }

                    // Modules of type "group" return to the circle grid; every other type returns
                    // to the app grid.
                    if(item.getType().equals("group")) {
                        unselectedCircleItems.add(item);
                        // Re-sorting by getSort puts the returned module back in order instead of
                        // at the end. Example: sorts 1 and 5 plus a returned 3 give 1, 3, 5.
                        Collections.sort(unselectedCircleItems, mComparator);
                        unselectedCircleAdapter.notifyDataSetChanged();
                        // The list is non-empty again, so its add label is shown.
                        allMoreCircleTv.setVisibility(View.VISIBLE);
                    } else {
                        unselectedAppItems.add(item);
                        Collections.sort(unselectedAppItems, mComparator);
                        unselectedAppAdapter.notifyDataSetChanged();
                        allMoreAppTv.setVisibility(View.VISIBLE);
                    }
                    // The adapter keeps its own focus reference, so it is updated before the
                    // redraw.
                    selectedAppAdapter.setFocusItem(focusItem);
                    selectedAppAdapter.notifyDataSetChanged();
                } else {
                    // hasChanged is not set here, so a focus-only change reaches the listener
                    // through dismiss but is not persisted in save().
                    focusPos = position;
                    focusItem = selectedItems.get(focusPos);
                    ThreadActivity.setModule(focusItem);

                    SensorsHelper.Companion.trackAppClick(view, focusItem.getTitle());
                    dismiss();
                }
            }
        });
    }

    private void initEditView() {
        btnEdit = findViewById(R.id.edit);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

                // Tracks the button text before toggling, that is, the label of the action the
                // user tapped.
                SensorsHelper.Companion.trackAppClick(btnEdit, btnEdit.getText().toString());

                setEditable(!selectedGridView.isEditable());
            }
        });
    }

    private void initCloseView() {
        ImageView ivClose = findViewById(R.id.close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

                // Tracks the close tap under a fixed label before dismissing.
                SensorsHelper.Companion.trackAppClick(ivClose, "更多返回");

                // Dismissing triggers save through the dismiss listener.
                dismiss();
            }
        });
    }

    private void setDismissListener() {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismiss path: close button, focus tap, or any other dismissal.
                save();
            }
        });
    }

    private void save() {
        // The isCustom flag is set on every dismiss, even when nothing changed.
        SPUtils.putBoolean("com.huawei.setting", "isCustom", true);
        if(hasChanged) {
            // Drags and removals shift positions, so the index is recomputed from focusItem.
            // Example: with [A,B,C,D] and focus D at 3, removing C leaves D at index 2.
            resetFocusPos();
            HotspotInfoManager.setSelectedItems(selectedItems);
            HotspotInfoManager.setUnelectedItems(unselectedAppItems);
            HotspotInfoManager.setUnelectedCircleItems(unselectedCircleItems);
            HotspotInfoManager.recordAllItems(mContext);
        }
        // Called on every dismiss, so mOnSelectListener must be non-null.
        mOnSelectListener.onSelect(selectedItems, unselectedAppItems, unselectedCircleItems, focusPos);
    }

    /**
     * Linear search by equals. If no module matches, focusPos keeps its previous value.
     */
    private void resetFocusPos() {
        for(int i = 0; i < selectedItems.size(); i++) {
            if(focusItem.equals(selectedItems.get(i))) {
                focusPos = i;
                break;
            }
        }
    }

    private void setEditable(boolean isEditable) {
        // Any toggle counts as a change, even turning edit mode on and off with no moves.
        hasChanged = true;
        if (!isEditable) {
            btnEdit.setText(R.string.edit);
            selectedGridView.setEditable(false);
            selectedAppAdapter.setEditable(false);
        } else {
            btnEdit.setText(R.string.subject_finish);
            selectedGridView.setEditable(true);
            selectedAppAdapter.setEditable(true);
        }
        // The adapter is redrawn so the delete marks appear or disappear.
        selectedAppAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the dialog's own lists and the final focus index.
     */
    public interface OnSelectListener {
        void onSelect(List<ModuleInfo> selected, List<ModuleInfo> unselectedApp, List<ModuleInfo> unselectedCircle, int focusPos);
    }
}
