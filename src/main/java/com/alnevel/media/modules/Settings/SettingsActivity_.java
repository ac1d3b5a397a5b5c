package com.alnevel.media.modules.Settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnevel.media.R;
import com.alnevel.media.app.MainApplication_;

import java.util.HashMap;

import o.a.a.c.a;
import o.a.a.c.b;
import o.a.a.c.c_2;

/**
 * Settings screen. setContentView in onCreate triggers injector.a through the overrides below, and
 * p then binds menuList.
 */
public final class SettingsActivity_
        extends MainMenuActivity
        implements a, b {
    public final c_2 injector = new c_2();

    public SettingsActivity_() {
        new HashMap<>();
    }

    public static SettingsActivityBuilder builder(Context context) {
        return new SettingsActivityBuilder(context);
    }

    @Override
    public <T extends View> T i(int id) {
        return this.findViewById(id);
    }

    public final void initApp(Bundle bundle) {
        c_2.b(this);
        // "layout_inflater" equals Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = ((LayoutInflater) this.getSystemService("layout_inflater"));
        MainApplication_.getInstance();
    }

    @Override
    public void onCreate(Bundle bundle) {
        c_2 previousNotifier = c_2.c(injector);
        initApp(bundle);
        super.onCreate(bundle);
        c_2.c(previousNotifier);
        // This overridden setContentView calls injector.a after super, so rv_menu exists when p
        // looks it up.
        setContentView(R.layout.activity_settings);
    }

    @Override
    public void p(a views) {
        this.menuList = views.i(R.id.rv_menu);
        // init runs only after menuList is assigned, so it can use the list. menuList is null if
        // rv_menu is missing.
        this.init();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.injector.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.a(this);
    }

    public static class SettingsActivityBuilder
            extends o.a.a.a.a<SettingsActivityBuilder> {
        public Fragment appFragment;
        public androidx.fragment.app.Fragment supportFragment;

        public SettingsActivityBuilder(Context context) {
            super(context, SettingsActivity_.class);
        }

        @Override
        public o.a.a.a.e_2 e(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(b, requestCode);
            } else if (this.appFragment != null) {
                this.appFragment.startActivityForResult(b, requestCode, c);
            } else if (this.a_4 instanceof Activity) {
                d.i.e.a.o((Activity) this.a_4, b, requestCode, c);
            } else {
                this.a_4.startActivity(b, c);
            }
            return new o.a.a.a.e_2(this.a_4);
        }
    }
}
