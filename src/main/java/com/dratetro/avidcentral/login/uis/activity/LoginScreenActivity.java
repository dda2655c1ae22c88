/*
 * Runs the sign-in screen and the startup steps that follow a successful sign-in. On creation it
 * injects its dependencies, inflates the layout whose id arrives in the launching intent, and
 * fills the server and username fields from preferences; on the first start after a fresh creation
 * with keep-me-signed-in set, it also fills the password and signs in automatically. Each request
 * is a broadcast load-self intent, with a success and a failure receiver subscribed first for that
 * domain type and URL, and the pair is unsubscribed on the first reply. A successful sign-in saves
 * the user and may show the EULA for a result; then configure() requests the configuration and the
 * API version. Only the version reply moves the flow on: it checks compatibility, stores session
 * settings, starts the framework, displays a system item and finishes this activity.
 */
package com.dratetro.avidcentral.login.uis.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.dratetro.avidcentral.analytics.service.answers.AnswersService;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.domain.CommonDomainTypes;
import com.dratetro.avidcentral.common.utils.PreferencesRepository;
import com.dratetro.avidcentral.component.domain.api.version.IPCVersion;
import com.dratetro.avidcentral.component.domain.app.Compatibility;
import com.dratetro.avidcentral.component.domain.exception.IPCVersionNotSupportedException;
import com.dratetro.avidcentral.component.domain.local.ICSServer;
import com.dratetro.avidcentral.component.domain.local.ICSUser;
import com.dratetro.avidcentral.component.domain.session.IPCSettings;
import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.framework.FrameworkApplication;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.MCFApplication;
import com.dratetro.avidcentral.framework.MCFInjector;
import com.dratetro.avidcentral.framework.dagger.component.ApplicationComponent;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.service.InterceptorService;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.ExceptionLocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.networking.helpers.configuration.FrameworkConfigurator;
import com.dratetro.avidcentral.framework.networking.manager.MCFNetworkingManager;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.DialogActionService;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManager;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManagerResolver;
import com.dratetro.avidcentral.framework.util.AppContentTypeFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.framework.util.URIUtils;
import com.dratetro.avidcentral.framework.util.VersionUtils;
import com.dratetro.avidcentral.login.R;
import com.dratetro.avidcentral.login.dagger.component.DaggerLoginActivityComponent;
import com.dratetro.avidcentral.login.domain.LoginDomainTypes;
import com.dratetro.avidcentral.login.uis.dialog.IPCProgressDialog;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class LoginScreenActivity extends FragmentActivity implements MCFInjector {

    private static final String TAG = "{LoginScreenActivity}";
    /**
     * Request code for the EULA activity, started in handleSignedInSuccess and matched in
     * onActivityResult; it is a constant expression, so it can serve as a switch label.
     */
    private final int eulaActivityCode = 69;

    // Dependencies

    @Inject
    SessionSettings sessionSettings;

    @Inject
    DialogActionService dialogActionService;

    @Inject
    FrameworkContext frameworkContext;

    @Inject
    LocalBroadcastReceiver localBroadcastReceiver;

    @Inject
    LocalIntentSystem localIntentSystem;

    @Inject
    DataStorage dataStorage;

    @Inject
    InterceptorService interceptorService;

    // Receivers

    private final SighInSuccessReceiver signInSuccessReceiver = new SighInSuccessReceiver();

    /**
     * Each receiver is a single final instance so the same object passed to subscribe can later be
     * handed to unsubscribe.
     */
    private final SignInFailureReceiver signInFailureReceiver = new SignInFailureReceiver();

    private final VersionSuccessReceiver versionSuccessReceiver = new VersionSuccessReceiver();

    private final VersionFailureReceiver versionFailureReceiver = new VersionFailureReceiver();

    private final ConfigurationSuccessReceiver configurationSuccessReceiver = new ConfigurationSuccessReceiver();

    private final ConfigurationFailureReceiver configurationFailureReceiver = new ConfigurationFailureReceiver();

    // Other

    private EditText username;
    private EditText password;
    private EditText server;
    private Button signInButton;

    /**
     * Created in configureUI, so startProgress and stopProgress only work after onCreate has set
     * up the UI.
     */
    private IPCProgressDialog progressDialog;

    /**
     * Taken from frameworkContext in onCreate after injection; signIn uses it to replace the
     * stored credentials.
     */
    private MCFNetworkingManager mcfNetworkingManager;

    /**
     * These three fields carry the values of the latest sign-in attempt from signIn to
     * SighInSuccessReceiver, which has no other access to them when the reply arrives.
     */
    private String aUsername;
    private String aPassword;
    private String aServer;

    /**
     * True only when onCreate ran without saved state, so a recreation such as after rotation does
     * not sign in again; onStart clears it once it is used.
     */
    private boolean restoreSessionPending;


    @Override
    public void initializeInjector() throws Exception {
        // Casts the application context, so it throws ClassCastException if the application is not
        // a FrameworkApplication; onCreate turns any exception here into an application restart.
        ApplicationComponent applicationComponent = ((FrameworkApplication) getApplicationContext()).getApplicationComponent();

        DaggerLoginActivityComponent.builder().
                applicationComponent(applicationComponent).
                activityModule(new ActivityModule(this)).
                build().
                inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            initializeInjector();
        } catch (Exception e) {
            // super.onCreate must still be called before finishing, because Android requires every
            // onCreate to call through to its superclass.
            super.onCreate(savedInstanceState);
            finish();
            ((MCFApplication) getApplicationContext()).restartApplication();
            return;
        }

        // Must come after injection, because frameworkContext is an injected field and is null
        // before it.
        mcfNetworkingManager = frameworkContext.getNetworkingManager();

        Intent inboundIntent = getIntent();

        Ln.d("%s onCreate: received intent=[%s], savedInstanceState=[%s]", TAG, inboundIntent, savedInstanceState);
        super.onCreate(savedInstanceState);

        // Extract the layout resource id from the inbound intent
        int layoutResourceId = extractLayoutResourceId(inboundIntent);

        // Get a layout inflater
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the view
        ViewGroup rootView = (ViewGroup) inflater.inflate(layoutResourceId, null);

        // Configure the window
        configureWindow();

        // Display the view
        setContentView(rootView);

        // Configure the UI
        configureUI();

        // Example: a first launch gives null savedInstanceState, so this is true and onStart may
        // sign in automatically; a restore after rotation passes a Bundle, so it is false.
        restoreSessionPending = savedInstanceState == null;

        // Paired with the deactivate call in onDestroy.
        dialogActionService.activate(null);
    }

    private int extractLayoutResourceId(Intent inboundIntent) {
        // The default of -1 marks a missing extra, since a real resource id is never -1.
        int resourceId = inboundIntent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID", -1);

        if (resourceId == -1) {
            // Throwing here aborts onCreate, so the activity cannot start without a layout id in
            // its intent.
            throw new RuntimeException("[" + "Layout resource id" + "] is not found in extras with [" + "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID" + "] key");
        }

        return resourceId;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This runs on every start, but with keep-me-signed-in set, only the first start after a
        // fresh creation starts a sign-in, and only when all three fields are non-empty.
        if(restoreSessionPending && PreferencesRepository.getKeepMeSignedIn()){
            // Cleared before signing in so later onStart calls, for example on returning from the
            // EULA activity, do not start a second automatic sign-in.
            restoreSessionPending = false;
            Ln.d("%s trying to restore user session", TAG);

            restoreUserPwd();

            // validateFields also enables or disables the sign-in button, so the button reflects
            // the restored fields even when no sign-in starts.
            if(validateFields()){
                Ln.d("%s restoring user session [keep me signed in]", TAG);
                signIn();
            }else{
                Ln.d("%s failed restoring user session: input fields are not valid", TAG);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Ln.d("%s onActivityResult: requestCode=[%s], resultCode=[%s], data=[%s]", TAG, requestCode, resultCode, data);

        switch (requestCode) {
            case eulaActivityCode:
                // Any other result, such as the user backing out, does nothing here; progress was
                // already dismissed, so the user stays on this screen with no sign-in under way.
                if(resultCode == Activity.RESULT_OK) {
                    // User accepted EULA, save value to shared preferences
                    PreferencesRepository.saveEulaKey(VersionUtils.getVersionCode(this), ICSServer.getServer(), ICSUser.getInstance().getUsername());

                    // The EULA key uses the username from ICSUser, which saveUserData set through
                    // authenticate before the EULA was shown.
                    startProgress();    // Progress was stopped before showing the EULA, start again
                    configure();
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when injection failed in onCreate, since finish and restart happen before anything
        // is injected.
        if (dialogActionService != null) {
            dialogActionService.deactivate(new LocalIntent());
        }
    }

    private void configureWindow() {
        // requestWindowFeature must run before setContentView, which is why configureWindow is
        // called between inflating the view and setting it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Phones are locked to portrait; large and extra-large screens, as isTablet judges them,
        // keep their free orientation.
        if(!isTablet()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void configureUI() {
        // Sign in button
        signInButton = (Button) findViewById(R.id.signInButton);
        signInButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                signIn();
            }
        });


        // One watcher on each of the three fields re-checks all of them on every change, keeping
        // the button enabled only while none is empty.
        username = (EditText) findViewById(R.id.usernameTextField);
        username.addTextChangedListener(new SignInTextFieldWatcher());

        password = (EditText) findViewById(R.id.passwordTextField);
        password.addTextChangedListener(new SignInTextFieldWatcher());

        server = (EditText) findViewById(R.id.serverTextField);
        server.addTextChangedListener(new SignInTextFieldWatcher());

        // The dialog is built once here and reused for every attempt through startProgress and
        // stopProgress.
        progressDialog = new IPCProgressDialog(this);

        restoreUserData();
    }

    private void restoreUserData() {
        String persistedServerName = PreferencesRepository.getServerName();
        String persistedUserName = PreferencesRepository.getLoginName();

        server.setText(persistedServerName);
        username.setText(persistedUserName);
        // The persisted server is applied globally at once, before any sign-in attempt.
        ICSServer.setServer(persistedServerName);
    }

    private void restoreUserPwd() {
        // Reads back the password that saveUserData stored through setEncryptedPwd; only onStart
        // calls this, and only for keep-me-signed-in.
        password.setText(PreferencesRepository.getPwd());
    }

    private void signIn()  {
        // These locals shadow the fields of the same names; the three-argument overload copies
        // them into the fields.
        String aServer = server.getText().toString();
        String aUsername = username.getText().toString();
        String aPassword = password.getText().toString();

        hideKeyboard();
        // The progress dialog stays up until a failure handler, the EULA step or the framework
        // startup callback dismisses it.
        startProgress();

        signIn(aServer, aUsername, aPassword);
    }

    private void signIn(String aServer, String aUsername, String aPassword){
        this.aServer = aServer;
        this.aUsername = aUsername;
        this.aPassword = aPassword;

        // The entered server is applied before the request URL is built.
        ICSServer.setServer(aServer);

        // Old credentials and cookies are dropped first, so the request carries only the values
        // just entered.
        mcfNetworkingManager.clearCredentialsAndCookies();
        mcfNetworkingManager.setCredentials(aUsername,aPassword);

        Uri dataUri = Uri.parse(URIUtils.buildUrl("api/configuration/com.dratetro.central.ServiceManager"));

        // Build an intent payload
        IntentPayload intentPayload = IntentPayloadSystem.newBuilder().setDomainType(LoginDomainTypes.SIGN_IN).
                addSelfLink(dataUri).build();

        // Subscribe to LoginDomainTypes.SIGN_IN readDataCompleted and readDataError
        subscribeSignInReceivers(dataUri);

        LocalIntent requestIntent = LocalIntentSystem.createLoadSelfIntent(intentPayload);

        // Send local intent
        localIntentSystem.sendBroadcast(requestIntent);
    }

    /**
     * Arguments are the field values captured by the latest signIn call, not the current text of
     * the fields.
     */
    private void handleSignedInSuccess(String aServer, String aUsername, String aPassword){
        Ln.d("%s handleSignedInSuccess: aServer=[%s], aUsername=[%s]", TAG, aServer, aUsername);

        saveUserData(aServer, aUsername, aPassword);

        // Show EULA dialog if it was not accepted for this app versionCode, server and user, else configure.
        if(PreferencesRepository.isEulaAccepted(VersionUtils.getVersionCode(this), aServer, aUsername)){
            configure();
        }else {
            Intent activityIntent = new Intent(this, EulaActivity.class);
            startActivityForResult(activityIntent, eulaActivityCode);
            // Progress is dismissed while the EULA is on screen; onActivityResult shows it again
            // on acceptance.
            stopProgress();
        }
    }

    private void saveUserData(String aServer, String aUsername, String aPassword) {
        // Marks the user as authenticated in the shared ICSUser instance, which onActivityResult
        // later reads for the EULA key and handleSignInFailure clears.
        ICSUser.getInstance().authenticate(aUsername, aPassword);

        PreferencesRepository.setLoginName(aUsername);
        PreferencesRepository.setServerName(aServer);
        PreferencesRepository.setEncryptedPwd(aPassword);
    }

    private void configure() {
        // Two requests are sent one after the other without waiting; the configuration reply only
        // stores data, while the version reply drives the next step.
        Uri configurationUri = Uri.parse(URIUtils.buildUrl("api/configuration"));

        // Build an intent payload
        IntentPayload configurationIntentPayload = IntentPayloadSystem.newBuilder().
                setDomainType(LoginDomainTypes.CONFIGURATION).
                addSelfLink(configurationUri).build();

        // Subscribe to LoginDomainTypes.CONFIGURATION readDataCompleted and readDataError
        subscribeConfigurationReceivers(configurationUri);

        // Create load self local intent based on the intent payload
        localIntentSystem.sendBroadcast(LocalIntentSystem.createLoadSelfIntent(configurationIntentPayload));


        // The same URL is built again in handleConfigurationSuccess to read the stored version
        // from data storage, so both must stay in step.
        Uri versionUri = Uri.parse(URIUtils.buildUrl("api/version"));

        // Build an intent payload
        IntentPayload versionIntentPayload = IntentPayloadSystem.newBuilder().setDomainType(LoginDomainTypes.API_VERSION).addSelfLink(versionUri).build();

        // Subscribe to LoginDomainTypes.API_VERSION readDataCompleted and readDataError
        subscribeVersionReceivers(versionUri);

        // Broadcast local intent
        localIntentSystem.sendBroadcast(LocalIntentSystem.createLoadSelfIntent(versionIntentPayload));
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method reports it is accepting text.
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Called from VersionSuccessReceiver, not from the configuration receivers, so the incoming
     * intent is the version reply.
     */
    private void handleConfigurationSuccess(Intent intent) {
        Ln.d("%s handleConfigurationSuccess: intent=[%s]", TAG, intent);

        // The loaded version is read from data storage under the domain type and URL used for the
        // request, not from the intent itself.
        CommonObject<IPCVersion> ipcVersionCommonObject = dataStorage.get(LoginDomainTypes.API_VERSION, Uri.parse(URIUtils.buildUrl("api/version")));

        if(ipcVersionCommonObject == null){
            // Throws instead of failing the sign-in, so a reply without stored data ends in an
            // exception rather than in handleSignInFailure.
            throw new NullPointerException("There is no ipcVersion object in data storage");
        }

        IPCVersion ipcVersion = ipcVersionCommonObject.getData();

        if(ipcVersion == null){
            throw new NullPointerException("There is no ipcVersion");
        }

        AnswersService.logEvent("MC Version", "version", ipcVersion.getUnifiedVersion());

        if(!Compatibility.isIPCVersionSupported(ipcVersion)){
            Ln.d("%s handleConfigurationSuccess<NOT_SUPPORTED>", TAG);

            // The unsupported-version exception is attached to the reply intent so the interceptor
            // service can handle it as an exception intent; the cast relies on the reply being a
            // LocalIntent.
            intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_EXCEPTION", new IPCVersionNotSupportedException());
            interceptorService.handle((LocalIntent) intent);
            // Also dismisses progress and clears the user, leaving the screen ready for another
            // attempt.
            handleSignInFailure(new IPCVersionNotSupportedException());
        }else{
            String ipcUnifiedVersion = ipcVersion.getUnifiedVersion();
            sessionSettings.put(IPCSettings.API_VERSION, ipcUnifiedVersion);
            // The content type is derived from the same unified version string, so both settings
            // always describe one server version.
            sessionSettings.put(IPCSettings.CONTENT_TYPE, AppContentTypeFactory.getAppContentType(ipcUnifiedVersion));

            // The spice service is configured only after the version settings are stored.
            frameworkContext.configureSpiceService();

            signedInAndConfiguredSuccessfully();
        }
    }

    private void signedInAndConfiguredSuccessfully(){
        // The callback fires only after the framework has started. Progress is dismissed there,
        // not here, so the dialog covers the whole startup. It fires on the framework's worker
        // thread, so the screen work is handed to the main thread.
        new FrameworkConfigurator().startMediaCentralFramework(((MCFApplication) getApplicationContext()), new Runnable() {
            @Override
            public void run() {
                Ln.d("%s plugins attached", TAG);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stop the progress
                        stopProgress();

                        // Runs after stopProgress so the dialog is gone before this activity
                        // finishes.
                        switchToSystemActivity();
                    }
                });
            }
        });
    }

    private void switchToSystemActivity() {
        Ln.d("%s switchToSystemActivity", TAG);

        // Resolve the Back Stack Manager Resolver
        BackStackManagerResolver bsmResolver = getBackStackManagerResolver();

        // If BackStackManagerResolver is null we can't resolve the BackStackManager
        Preconditions.checkNotNull(bsmResolver, "Back Stack Manager Resolver can't be null");

        // Get the BackStackManager
        BackStackManager backStackManager = bsmResolver.resolve();

        IntentPayload intentPayload;

        // Get the whole systems list
        if (backStackManager.isEmpty()) {
            intentPayload = IntentPayloadSystem.newBuilder().setDomainType(CommonDomainTypes.SYSTEMS).build();
        }
        // Move back
        else {
            intentPayload = backStackManager.pop();
        }

        // Display the system
        localIntentSystem.sendBroadcast(LocalIntentSystem.createDisplayItemIntent(intentPayload));

        // Custom enter and leave animations apply to the transition caused by the display intent
        // and finish.
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

        // Finishing removes the login screen, so back navigation does not return to it.
        finish();
    }

    /**
     * The exception may be null, as VersionFailureReceiver passes none; it is only logged.
     */
    private void handleSignInFailure(Exception e){
        Ln.e("%s handleSignInFailure: exception=[%s]", TAG, e);
        stopProgress();
        // Clears the user that saveUserData authenticated, so a failed step after sign-in does not
        // leave a signed-in user behind.
        ICSUser.getInstance().clean();
    }

    /**
     * ***************************** Text Field Watcher ******************************
     */
    private boolean validateFields(){
        // Example: username "a", password "" and server "s" give false, because the password is
        // empty.
        Boolean shouldBeEnabled = ((username.getText() != null) && !username.getText().toString().isEmpty())
                && ((password.getText() != null) && !password.getText().toString().isEmpty())
                && ((server.getText() != null) && !server.getText().toString().isEmpty());

        // Side effect on every call: the button state always matches the result returned.
        signInButton.setEnabled(shouldBeEnabled);

        return shouldBeEnabled;
    }

    private class SignInTextFieldWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Only onTextChanged does work; the other two callbacks are required by TextWatcher
            // and left empty.
            validateFields();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    private class SighInSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("SighInSuccessReceiver<onReceive>", TAG);
            // UnSubscribe from LoginDomainTypes.SIGN_IN readDataCompleted and readDataError
            unsubscribeSignInReceivers();

            // Handle the success
            handleSignedInSuccess(aServer, aUsername, aPassword);
        }
    }

    private class SignInFailureReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("SignInFailureReceiver<onReceive>", TAG);
            // UnSubscribe from LoginDomainTypes.SIGN_IN readDataCompleted and readDataError
            unsubscribeSignInReceivers();

            // Handle the failure
            handleSignInFailure(((ExceptionLocalIntent) intent).getCauseException());
        }
    }

    private class VersionSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("VersionSuccessReceiver<onReceive>", TAG);
            // UnSubscribe from LoginDomainTypes.API_VERSION readDataCompleted and readDataError
            unsubscribeVersionReceivers();

            // Handle the loaded version
            handleConfigurationSuccess(intent);
        }
    }

    private class VersionFailureReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("VersionFailureReceiver<onReceive>", TAG);
            // UnSubscribe from LoginDomainTypes.API_VERSION readDataCompleted and readDataError
            unsubscribeVersionReceivers();

            // Handle the version failure
            handleSignInFailure(null);
        }
    }

    private class ConfigurationSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s onReceive<ConfigurationSuccessReceiver>: intent=[%s]", TAG, intent);
            // The stored configuration is looked up by the domain type and data URI carried by
            // this reply intent.
            LocalIntent localIntent = (LocalIntent) intent;

            // Throws NullPointerException if data storage holds nothing for that key, since
            // getData is called on the result directly.
            sessionSettings.put(IPCSettings.IPC_CONFIGURATION, dataStorage.get(localIntent.getDomainType(), localIntent.getData()).getData());

            // UnSubscribe from LoginDomainTypes.CONFIGURATION readDataCompleted and readDataError
            unsubscribeConfigurationReceivers();
        }
    }

    private class ConfigurationFailureReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s onReceive<ConfigurationFailureReceiver>: intent=[%s]", TAG, intent);

            // UnSubscribe from LoginDomainTypes.CONFIGURATION readDataCompleted and readDataError
            unsubscribeConfigurationReceivers();
        }
    }

    private BackStackManagerResolver getBackStackManagerResolver() {
        // Fails with a RuntimeException naming the application class when the app is not a
        // FrameworkApplication.
        if (!(getApplicationContext() instanceof FrameworkApplication)) {
            throw new RuntimeException(getApplicationContext().getClass().getSimpleName() + " is not a subclass of FrameworkApplication");
        }

        return frameworkContext.getBackStackManagerResolver();
    }

    private boolean isTablet() {
        // Example: a LARGE or XLARGE layout size returns true; NORMAL, SMALL and unknown sizes
        // return false.
        switch (getDeviseSize()) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return true;
        }

        return false;
    }

    private int getDeviseSize() {
        // Masks screenLayout down to its size bits and returns the matching size constant; any
        // value other than large, normal, small or extra-large, such as undefined, falls back to
        // NORMAL.
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE ?
                Configuration.SCREENLAYOUT_SIZE_LARGE :
                (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL ?
                        Configuration.SCREENLAYOUT_SIZE_NORMAL :
                        (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL ?
                                Configuration.SCREENLAYOUT_SIZE_SMALL :
                                (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE ?
                                Configuration.SCREENLAYOUT_SIZE_XLARGE :
                                Configuration.SCREENLAYOUT_SIZE_NORMAL; // Return normal as the default
    }


    // Subscribe and Unsubscribe to the IPC Version intent, exception and error

    private void subscribeVersionReceivers(Uri versionUri) {
        // Each filter matches one domain type and one URL, so replies for other requests do not
        // reach these receivers.
        localBroadcastReceiver.subscribe(versionSuccessReceiver, LocalBroadcastReceiver.createReadDataCompletedIntentFilter(LoginDomainTypes.API_VERSION, versionUri));
        localBroadcastReceiver.subscribe(versionFailureReceiver, LocalBroadcastReceiver.createReadDataExceptionIntentFilter(LoginDomainTypes.API_VERSION, versionUri));
    }

    private void subscribeSignInReceivers(Uri dataUri) {
        localBroadcastReceiver.subscribe(signInSuccessReceiver, LocalBroadcastReceiver.createReadDataCompletedIntentFilter(LoginDomainTypes.SIGN_IN, dataUri));
        localBroadcastReceiver.subscribe(signInFailureReceiver, LocalBroadcastReceiver.createReadDataExceptionIntentFilter(LoginDomainTypes.SIGN_IN, dataUri));
    }

    private void subscribeConfigurationReceivers(Uri configurationUri){
        localBroadcastReceiver.subscribe(configurationSuccessReceiver, LocalBroadcastReceiver.createReadDataCompletedIntentFilter(LoginDomainTypes.CONFIGURATION, configurationUri));
        localBroadcastReceiver.subscribe(configurationFailureReceiver, LocalBroadcastReceiver.createReadDataExceptionIntentFilter(LoginDomainTypes.CONFIGURATION, configurationUri));
    }

    private void unsubscribeConfigurationReceivers(){
        // Both receivers of a pair are removed together, whichever one fired, so the other cannot
        // fire later for the same request.
        localBroadcastReceiver.unsubscribe(configurationSuccessReceiver);
        localBroadcastReceiver.unsubscribe(configurationFailureReceiver);
    }

    private void unsubscribeVersionReceivers() {
        localBroadcastReceiver.unsubscribe(versionSuccessReceiver);
        localBroadcastReceiver.unsubscribe(versionFailureReceiver);
    }

    private void unsubscribeSignInReceivers() {
        localBroadcastReceiver.unsubscribe(signInSuccessReceiver);
        localBroadcastReceiver.unsubscribe(signInFailureReceiver);
    }


    private void startProgress(){
        // Shows the dialog created in configureUI; calls before onCreate finishes would find it
        // null.
        progressDialog.show();
    }

    private void stopProgress(){
        progressDialog.dismiss();
    }
}
