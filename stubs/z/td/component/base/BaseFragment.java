// Stand-in for z.td.component.base.BaseFragment of the internal base library z.td.component.
package z.td.component.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base fragment: keeps the host activity in mContext from attach on, and calls changeHwaData
 * each time the fragment comes into the user's view (resumed while visible, or made visible while
 * resumed) so subclasses can report the page.
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentActivity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            changeHwaData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !wasVisible && isResumed()) {
            changeHwaData();
        }
    }

    /** Page statistics hook, called when the fragment comes into view. */
    protected void changeHwaData() {
    }
}
