/*
 * Builds an entrance badge that shows a debug or release tag, the app's version code and its
 * channel, and opens the debug console after three quick taps. BaseLayout supplies the layout
 * through getLayoutResID and has initView bind the views; initView fills the texts once and
 * installs a tap counter that keeps its state in the time and count fields between touch events.
 */
package com.ralbetec.jalnoren.ds.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.ds.DebugSystemConfig;
import com.ralbetec.jalnoren.ds.R;
import com.ralbetec.jalnoren.ds.base.BaseLayout;
import com.ralbetec.jalnoren.ds.ui.activity.ConsoleActivity;

public class EntranceLayout extends BaseLayout {
    private LinearLayout mLinTag;
    private TextView mTvTag;
    private TextView mTvVersion;
    private TextView mTvChannel;
    private RelativeLayout mRelTag;
    /**
     * Start of the current tap window in milliseconds; it is zero before any tap, so the first tap
     * always opens a new window.
     */
    private long time = 0;
    public EntranceLayout(Context context) {
        super(context);
    }
    @Override
    public int getLayoutResID() {
        return R.layout.ds_layout_entrance;
    }
    @Override
    public void initView() {
        mRelTag = findViewById(R.id.rel_tag);
        mLinTag = findViewById(R.id.lin_tag);
        mTvTag = findViewById(R.id.tv_tag);
        mTvVersion = findViewById(R.id.tv_version);
        mTvChannel = findViewById(R.id.tv_channel);
        if(BBHelper.isDebugApp()){
            mTvTag.setText("debug");
            mLinTag.setBackgroundResource(R.color.ds_color_debug);
        }else{
            mTvTag.setText("release");
            mLinTag.setBackgroundResource(R.color.ds_color_release);
        }
        mTvVersion.setText(packageCode(BBHelper.getAppContext()));
        mTvChannel.setText(DebugSystemConfig.INSTANCE.getChannel());
        mLinTag.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A tap more than 1200 ms after the window start resets count to 2 and shows a
                // hint toast; each later tap inside that window decrements count, and reaching 0
                // launches ConsoleActivity. For example, taps at 0, 400 and 900 ms open the
                // console, and a fourth tap at 1000 ms takes count to -1 and opens nothing.
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    if(System.currentTimeMillis() - time > 1200){
                        count = 2;
                        time = System.currentTimeMillis();
                        Toast.makeText(getContext(), "连续点击3次打开调试界面", Toast.LENGTH_SHORT).show();
                    }else{
                        count --;
                        if (count == 0){
                            Intent intent = new Intent(getActivity(), ConsoleActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);
                        }
                    }
                }
                // Returning false leaves the touch unconsumed, so other handlers still receive it.
                return false;
            }
        });
    }
    private int count;
    /**
     * Returns the installed package's versionCode as text, or an empty string if the package
     * lookup fails.
     */
    public static String packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        String code = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }
    @Override
    public void initData() {
    }
    /**
     * Casts the view's context, so the layout must be created with an Activity context or the tap
     * launch throws ClassCastException.
     */
    private Activity getActivity(){
        return (Activity) getContext();
    }
}
