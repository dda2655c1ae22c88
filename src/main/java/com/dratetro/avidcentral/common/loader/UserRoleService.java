/*
 * Fetches the user's active role once per activation and saves its id through
 * PreferencesRepository. activate builds a load-self request for the CURRENT_ROLE domain type,
 * subscribes a success receiver and a failure receiver filtered on the request URI, and then
 * broadcasts the request. The success receiver reads the Role from DataStorage under the same type
 * and URI. Either receiver unsubscribes both, and deactivate does the same. initializeInjector
 * must run before activate, because the injected fields are null until then.
 */
package com.dratetro.avidcentral.common.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.dagger.component.DaggerCommonServiceComponent;
import com.dratetro.avidcentral.common.dagger.module.CommonServiceModule;
import com.dratetro.avidcentral.common.data.Role;
import com.dratetro.avidcentral.common.domain.CommonDomainTypes;
import com.dratetro.avidcentral.common.utils.PreferencesRepository;
import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.MCFGlobalContextService;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.framework.util.URIUtils;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class UserRoleService implements MCFGlobalContextService {
    private static final String TAG = "{AMCF}{UI}{UserRoleService}";
    /**
     * Kept as fields so the same instances are passed to both subscribe and unsubscribe.
     */
    private final CurrentRoleSuccessReceiver currentRoleSuccessReceiver = new CurrentRoleSuccessReceiver();
    private final CurrentRoleFailureReceiver currentRoleFailureReceiver = new CurrentRoleFailureReceiver();
    /**
     * Set by sendRequest and read by updateCurrentRole, so the role is looked up under the URI
     * that was requested. A later sendRequest overwrites it.
     */
    private Uri requestUri;
    @Inject
    LocalIntentSystem localIntentSystem;
    @Inject
    LocalBroadcastReceiver localBroadcastReceiver;
    @Inject
    DataStorage dataStorage;

    @Inject
    public UserRoleService() {
        super();
    }

    @Override
    public void initializeInjector(UserSessionComponent userSessionComponent) {
        // Fills the three @Inject fields through a component built on the given session component
        // and this service's module.
        DaggerCommonServiceComponent.builder()
                .userSessionComponent(userSessionComponent)
                .commonServiceModule(new CommonServiceModule(this))
                .build().inject(this);
    }


    private void sendRequest() {
        // The URI built from this path is the payload's self link, the key of both receiver
        // filters and the key of the DataStorage lookup, so all three stay in step.
        requestUri = Uri.parse(URIUtils.buildUrl("api/core/user/activerole"));
        IntentPayload intentPayload = IntentPayloadSystem.newBuilder()
                .setDomainType(CommonDomainTypes.CURRENT_ROLE)
                .addSelfLink(requestUri)
                .build();

        // Receivers are subscribed before the request is sent, so a completion broadcast cannot
        // arrive while nothing is listening.
        subscribeCurrentRoleReceivers(requestUri);
        LocalIntent requestIntent = LocalIntentSystem.createLoadSelfIntent(intentPayload);
        localIntentSystem.sendBroadcast(requestIntent);
    }

    @Override
    public void activate(LocalIntent localIntent) {
        Ln.d("%s activate: localIntent=[%s]", TAG, localIntent);
        // The intent is used only for this null check; the request does not depend on its
        // contents.
        Preconditions.checkNotNull(localIntent, "%s activate: LocalIntent must be defined", TAG);

        sendRequest();
    }

    @Override
    public void deactivate(LocalIntent localIntent) {
        Ln.d("%s deactivate", TAG);
        // Removes both receivers, so a result that arrives after deactivation does not change the
        // stored role id.
        unsubscribeCurrentRoleReceivers();
    }

    private void updateCurrentRole() {
        // Assumes that on a success broadcast DataStorage holds an entry for this type and URI
        // whose data is a Role; its id then becomes the current role id.
        Role role = (Role) dataStorage.get(CommonDomainTypes.CURRENT_ROLE, requestUri).getData();
        Ln.d("%s onRequestSuccess: id=[%s]", TAG, role.getId());
        PreferencesRepository.setCurrentRoleID(role.getId());
    }

    @Override
    public String getName() {
        return UserRoleService.class.getSimpleName();
    }

    private void subscribeCurrentRoleReceivers(Uri uri) {
        localBroadcastReceiver.subscribe(currentRoleSuccessReceiver, LocalBroadcastReceiver.createReadDataCompletedIntentFilter(CommonDomainTypes.CURRENT_ROLE, uri));
        localBroadcastReceiver.subscribe(currentRoleFailureReceiver, LocalBroadcastReceiver.createReadDataExceptionIntentFilter(CommonDomainTypes.CURRENT_ROLE, uri));
    }

    private void unsubscribeCurrentRoleReceivers() {
        localBroadcastReceiver.unsubscribe(currentRoleSuccessReceiver);
        localBroadcastReceiver.unsubscribe(currentRoleFailureReceiver);
    }

    /**
     * Unsubscribes first, so each request produces at most one handled result, and then copies the
     * role id into preferences.
     */
    private class CurrentRoleSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s CurrentRoleSuccessReceiver<onReceive> intent=%s", TAG, intent);
            unsubscribeCurrentRoleReceivers();
            updateCurrentRole();
        }
    }

    /**
     * On a failed read it only unsubscribes, so the previously stored role id stays in place.
     */
    private class CurrentRoleFailureReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s CurrentRoleFailureReceiver<onReceive> intent=%s", TAG, intent);
            unsubscribeCurrentRoleReceivers();
        }
    }

}
