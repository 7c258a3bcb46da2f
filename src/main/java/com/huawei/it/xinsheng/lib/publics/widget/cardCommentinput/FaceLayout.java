/*
 * A LinearLayout that shows a paged grid of emoticons with a page indicator, and turns emoticon
 * broadcasts into edits of an attached EditText. Setup inflates the face layout into this view,
 * gives the ViewPager a fixed height, installs the adapter and binds the indicator to the pager.
 * While the view is attached to a window it listens on the "face_send_edittext" broadcast. A
 * "face" message inserts the spannable for the given key at the cursor, and a "delete" message
 * sends a delete key press. Broadcasts that arrive before attachEditText has been called are
 * ignored.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.constant.Broadcast;
import z.td.component.utils.ResourceUtil;

public class FaceLayout extends LinearLayout{
    public FaceLayout(Context context) {
        super(context);
        // Each constructor ends in init, so the pager and indicator exist however the view is
        // created.
        init(context);
    }

    public FaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FaceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FaceLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private ViewPager mViewPager;
    private ViewPagerIndicatorView mIndicatorView;

    private void init(Context context){
        setGravity(Gravity.CENTER);
        // This view is passed as the parent, so the inflated children are added directly to this
        // layout.
        View view = ResourceUtil.inflate(context, R.layout.layout_face, this);

        mViewPager = (ViewPager) view.findViewById(R.id.vp_face);
        // The height fits four rows of face images, three spacing gaps and 10 extra pixels. For
        // example, a 40px image and 8px spacing give 160 + 24 + 10 = 194px, truncated to an int.
        int hight = (int) (getResources().getDimension(R.dimen.face_img_size) * 4 + getResources().getDimension(R.dimen.spacing_normal) * 3 + 10);
        mViewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, hight));
        mIndicatorView = (ViewPagerIndicatorView) view.findViewById(R.id.view_indecator);

        mViewPager.setAdapter(new FaceViewPagerAdapter());
        mIndicatorView.setViewPager(mViewPager);
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // mReceiver stays null until the first attach, so a view that was never attached has
        // nothing to unregister.
        if(mReceiver != null){
            Broadcast.unregisterReceiver(mReceiver);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is registered again on every attach, which balances the unregister in
        // onDetachedFromWindow.
        registerReceiver();
    }

    private EditText mEditText;

    public void attachEditText(EditText editText){
        mEditText = editText;
    }

    private BroadcastReceiver mReceiver;
    private void registerReceiver(){
        // The receiver is created once and reused, so the instance that is unregistered on detach
        // is the same one registered on the next attach.
        if(mReceiver == null){
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // With no EditText attached yet, both face and delete messages are dropped.
                    if(mEditText == null){
                        return;
                    }
                    String actionType = intent.getStringExtra("face_button_type");
                    if(actionType.equals("face")){
                        String key = intent.getStringExtra("faceKey");
                        Spannable faceStr= SpannableUtil.FaceSpannable(getContext(), key);
                        // The face spannable is inserted at the selection start, and any selected
                        // range is left in place rather than replaced.
                        mEditText.getEditableText().insert(mEditText.getSelectionStart() , faceStr) ;
                        mEditText.setSelection(mEditText.getSelectionStart());
                    }else if(actionType.equals("delete")){
                        // Delete is simulated with a DEL key-down, so the EditText's own key
                        // handling decides what gets removed before the cursor. No key-up event is
                        // sent.
                        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_DEL);
                        mEditText.onKeyDown(KeyEvent.KEYCODE_DEL, down);

                    }
                }
            };
        }
        Broadcast.registerReceiver(mReceiver,"face_send_edittext");
    }

    /**
     * 表情ViewPager adapter
     * */
    private class FaceViewPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            int extraPage = 0;
            // Each page holds 23 faces, and a partial remainder adds one page. For example, 50
            // faces give 2 full pages plus 1 = 3, 46 faces give exactly 2, and an empty map gives
            // 0 pages.
            if(FaceData.faceDataMap.size() % 23 != 0){
                extraPage = 1;
            }
            return FaceData.faceDataMap.size() / 23 + extraPage;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object returned by instantiateItem is the page view itself, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page index alone tells FaceItemLayout which slice of faces to show.
            FaceItemLayout layout = FaceItemLayout.newInstance(container.getContext(),position);
            container.addView(layout);
            return layout;
        }

    }

}
