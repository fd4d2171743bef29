/*
 * Shows an about screen whose only runtime content is the app version. The version is read from
 * the package manager and written into a label once, during creation. Tapping the back icon or the
 * row around it closes the screen.
 */
package com.evrirel.outlife.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_btn, app_icon;
    private RelativeLayout back_btn_rela;
    private TextView app_name, app_version, company_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(AboutActivity.this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(AboutActivity.this, true);
        setContentView(R.layout.activity_about);

        // initView must run after setContentView, because findViewById only finds views in the
        // inflated layout, and before loadData, which writes into app_version.
        initView();
        loadData();
    }

    private void initView(){
        back_btn = findViewById(R.id.back_btn);
        app_icon = findViewById(R.id.app_icon);
        app_name = findViewById(R.id.app_name);
        app_version = findViewById(R.id.app_version);
        company_name = findViewById(R.id.company_name);

        back_btn_rela = findViewById(R.id.back_btn_rela);

        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
    }

    private void loadData(){
        app_version.setText("软件版本:v" + getVersionName(getApplicationContext()));
    }

    @Override
    public void onClick(View v) {

        if(v == back_btn || v == back_btn_rela){
            finish();
        }
    }

    /**
     * Looks up this app's own package with no flags. If the lookup throws NameNotFoundException it
     * returns an empty string, so the label then shows only the prefix ending in v.
     */
    public String getVersionName(Context context) {
        PackageInfo packInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        String versionName = packInfo.versionName;
        return versionName;
    }
}
