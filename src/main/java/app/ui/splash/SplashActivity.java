/*
 * Launch screen that decides where the app goes next. If the stored activated flag is off, a
 * delayed post on handler opens login after 2.5 seconds, and onDestroy removes that post.
 * Otherwise it sends an encrypted activation request, then decrypts and stores the reply. On
 * status 100 or 101 it marks the device activated and opens home with the parsed model; any other
 * outcome leaves the splash open behind a message dialog.
 */
package app.ui.splash;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;

import com.alnevel.media.R;
import com.alnevel.media.model.LoginModel;
import com.alnevel.media.modules.Home.HomeActivity_;
import com.alnevel.media.modules.Login.LoginActivity_;

import app.ui.base.BaseActivity;

import app.util.AppUtils;
import app.api.ActivationRequest;
import app.api.ApiCallback;
import app.api.service.ApiService;
import app.core.App;
import app.network.ApiClient;
import app.helper.ConfirmDialog;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {
    /**
     * Created on the main thread, so its posts run there; onDestroy clears them.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        start();
    }

    /**
     * The launcher's start: the splash layout, then init.
     */
    public void start() {
        setContentView(R.layout.activity_splash);
        init();
    }

    public void init() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        SplashViewModel splashViewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        if (!App.prefs.activated().get()) {
            handler.postDelayed(this::goToLogin, 2500);
        } else if (App.prefs.activated().get()) {
            activateDevice();
        }
    }

    public final void goToLogin() {
        LoginActivity_.builder(this).start();
        // finish keeps the splash out of the back stack behind login.
        finish();
    }

    public final void activateDevice() {
        ActivationRequest activationRequest = new ActivationRequest();
        String appVersion = "";
        try {
            // Falls back to an empty version if the package lookup fails.
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        JSONObject data = new JSONObject();
        try {
            // Same fields as BaseViewModel.fetchList sends, minus user and pass, with mode fixed
            // to active.
            data.put("mode", "active");
            data.put("code", App.prefs.code().get());
            data.put("remember_me", "true");
            data.put("sn", AppUtils.getSerialNumber(this));
            data.put("model", Build.MODEL);
            data.put("group", activationRequest.getGroup());
            data.put("mac", AppUtils.getMacAddress());
            data.put("app_ver", appVersion);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty message shows the default waiting text.
        showProgress("");

        MultipartBody.Builder mBody = new MultipartBody.Builder();
        mBody.setType(MultipartBody.FORM);
        mBody.addFormDataPart("json", AppUtils.crypt(data.toString(), activationRequest.getKey()));
        MultipartBody body = mBody.build();

        ApiClient.getClient().create(ApiService.class).post(activationRequest.getUrl(), body).enqueue(new ApiCallback<String>() {

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed call only closes the progress dialog; the splash stays and nothing
                // retries.
                super.onFailure(call, t);
                dismissProgress();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                dismissProgress();

                // A missing body shows a fixed error message in a dialog.
                if (response.body() == null) {
                    ConfirmDialog dialog = ConfirmDialog.create();
                    dialog.setType(1);
                    dialog.setMessage("حدث خطأ في الدخول");
                    dialog.show();
                } else {
                    String decrypt = AppUtils.crypt(response.body().toString(), activationRequest.getKey()).trim();
                    if (decrypt == null) {
                        ConfirmDialog dialog = ConfirmDialog.create();
                        dialog.setType(1);
                        dialog.setMessage("حدث خطأ في الدخول");
                        dialog.show();
                    } else {
                        // The decrypted reply is stored before it is parsed and stays stored
                        // whatever the status.
                        AppUtils.saveLoginData(decrypt);
                        LoginModel model = AppUtils.getModel(LoginModel.class);
                        if (model == null) {
                            ConfirmDialog dialog = ConfirmDialog.create();
                            dialog.setType(1);
                            dialog.setMessage("حدث خطأ في الدخول");
                            dialog.show();

                        } else if (model.getStatus() == 101 || model.getStatus() == 100) {
                            // Status 100 and 101 both count as success; the flag set here makes
                            // the next launch take the activation path instead of the login delay.
                            App.prefs.activated().set(true);
                            HomeActivity_.createBuilder(SplashActivity.this).withLoginModel(model).start();
                            // finish removes the splash so back from home does not return here.
                            finish();

                        } else {
                            ConfirmDialog dialog = ConfirmDialog.create();
                            dialog.setType(1);
                            // Any other status shows the message carried in the model.
                            dialog.setMessage(model.getMessage());
                            dialog.show();

                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // A splash left before the delay ends opens no login screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
