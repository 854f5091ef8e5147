/*
 * Debug screen for the web view plugin, added to the debug system's page list by
 * registerDebugPage. Its form fields are read only when a button is tapped. One button packs the
 * fields into a CampaignBean and opens the campaign web view; the other opens the member page with
 * the URL that was typed in.
 */
package com.jalnoren.plugin.webview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.jalnoren.base.BaseFragment;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.WebViewPao;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.page.PageFragment;

public class WebViewDebugFragment extends BaseFragment {
    private EditText idInput;
    private EditText imgInput;
    private EditText urlInput;
    private EditText codeInput;
    private EditText typeInput;
    private EditText updateTimeInput;
    private EditText showNumInput;
    private Button openActivityButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview_debug;
    }

    @Override
    public void initView() {
        // Views are looked up in mContentView, so the layout from getLayoutId must already be
        // inflated when this runs.
        idInput = (EditText) mContentView.findViewById(R.id.et_id);
        imgInput = (EditText) mContentView.findViewById(R.id.et_img);
        urlInput = (EditText) mContentView.findViewById(R.id.et_url);
        codeInput = (EditText) mContentView.findViewById(R.id.et_code);
        typeInput = (EditText) mContentView.findViewById(R.id.et_type);
        updateTimeInput = (EditText) mContentView.findViewById(R.id.et_update_time);
        showNumInput = (EditText) mContentView.findViewById(R.id.et_show_num);
        openActivityButton = (Button) mContentView.findViewById(R.id.btn_open_activity_page);

        openActivityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field text is copied exactly as typed, with no checks; an empty field puts an
                // empty string on the bean.
                CampaignBean bean = new CampaignBean();
                bean.setId(idInput.getText().toString());
                bean.setImg(imgInput.getText().toString());
                bean.setUrl(urlInput.getText().toString());
                bean.setCode(codeInput.getText().toString());
                bean.setType(typeInput.getText().toString());
                bean.setUpdateTime(updateTimeInput.getText().toString());
                bean.setShowNum(showNumInput.getText().toString());
                WebViewPao.showCampaignWebviewActivity(bean);
            }
        });

        mContentView.findViewById(R.id.btn_member_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This field is looked up when the button is tapped rather than held in a member
                // like the others.
                String url = ((EditText) mContentView.findViewById(R.id.et_member_url)).getText().toString();
                AccountPao.toJointMembersActivity(url);
            }
        });
    }


    public static void registerDebugPage() {
        DebugSystemManager.getInstance().addPage(
                new PageFragment("WebView模块", "PluginWebView 调试功能") {
                    @Override
                    public Fragment getFragment(Context context) {
                        // A new fragment is returned each time the page is requested, so form
                        // contents do not carry over between openings.
                        return new WebViewDebugFragment();
                    }
                }
        );
    }
}
