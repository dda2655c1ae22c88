/*
 * Drives the framework's two lifecycle phases. initMediaCentralFramework replaces the
 * application's FrameworkContext with a freshly built one, empties the local database and attaches
 * the entry plugin. startMediaCentralFramework later binds a new user session to that stored
 * context and runs it. Each phase hands its final step to a FrameworkRunner and runs the caller's
 * Runnable only from the runner's completion callback, and start throws unless init has stored a
 * context first.
 */
package com.dratetro.avidcentral.framework.networking.helpers.configuration;

import android.content.Context;
import android.support.annotation.NonNull;

import com.activeandroid.Configuration;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.dratetro.avidcentral.component.domain.local.ICSServer;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.FrameworkRunner;
import com.dratetro.avidcentral.framework.MCFApplication;
import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;
import com.dratetro.avidcentral.framework.util.Ln;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Manages framework initialization/start phases (app lifecycle phases)
 */
public class FrameworkConfigurator {

    private static final String TAG = "{FrameworkConfigurator}";

    /**
     * Method performs existing FrameworkContext invalidation, creates new FrameworkContext instance,
     * clears the database and attaches the entry plugin.
     *
     * @param context           - Application
     * @param frameworkContext  - class responsible for creating new instance of FrameworkContext
     * @param onCompletion      - Action that should be started after FrameworkContext initialization
     */
    public void initMediaCentralFramework(@NonNull final MCFApplication context,
                                          @NonNull final Class<? extends FrameworkContext> frameworkContext,
                                          @NonNull final Runnable onCompletion) {
        Ln.d("%s initMediaCentralFramework", TAG);
        // On first launch there is no previous context and this step is skipped; otherwise the old
        // context is invalidated before being replaced.
        FrameworkContext prevFrameworkContext = context.getFrameworkContext();
        if (prevFrameworkContext != null) {
            prevFrameworkContext.invalidate();
        }

        FrameworkContext newFrameworkContext;
        try {
            // The given class must declare a constructor taking one Context. Any reflective
            // failure is logged and rethrown as IllegalArgumentException, leaving the already
            // invalidated old context set on the application.
            newFrameworkContext = frameworkContext.getDeclaredConstructor(Context.class).newInstance(context);
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            Ln.e("%s initMediaCentralFramework<EXCEPTION>: e=[%s]", TAG, e);
            throw new IllegalArgumentException("Cannot create instance of FrameworkContext");
        }

        // Injection happens before the context is stored and before init runs, so init sees the
        // injected fields and the application already returns the new context.
        context.getApplicationComponent().inject(newFrameworkContext);
        context.setFrameworkContext(newFrameworkContext);

        newFrameworkContext.init();
        // Every model table is emptied after init, so the new context starts with no rows from an
        // earlier session.
        clearDatabase(context);

        // onCompletion runs when the runner reports that the entry plugin is attached, not when
        // this method returns.
        final FrameworkRunner frameworkRunner = new FrameworkRunner(newFrameworkContext);
        frameworkRunner.attachEntryPlugin(new FrameworkRunner.FrameworkRunnerCallback() {
            @Override
            public void onComplete(FrameworkContext context) {
                onCompletion.run();
            }
        });
    }

    /**
     * Method creates new UserSessionComponent instance, bound to the current FrameworkContext
     * and finally starts FrameworkRunner.
     *
     * @param context           - Application
     * @param onCompletion      - Action that should be started after the framework start
     */
    public void startMediaCentralFramework(@NonNull MCFApplication context,
                                           @NonNull final Runnable onCompletion) {
        Ln.d("%s startMediaCentralFramework", TAG);
        FrameworkContext frameworkContext = context.getFrameworkContext();
        if (frameworkContext == null)
            throw new NullPointerException("FrameworkContext must be defined!");

        // Each start creates a new user session component and points the plugin manager's
        // authority at ICSServer.getServer() before the runner is started.
        UserSessionComponent userSessionComponent = context.createUserSessionComponent();
        frameworkContext.setUserSessionComponent(userSessionComponent);
        frameworkContext.getPluginManager().setAuthority(ICSServer.getServer());

        final FrameworkRunner frameworkRunner = new FrameworkRunner(frameworkContext);

        frameworkRunner.run(new FrameworkRunner.FrameworkRunnerCallback() {
            @Override
            public void onComplete(FrameworkContext context) {
                Ln.d("%s onComplete: frameworkContext=[%s]", TAG, context);
                onCompletion.run();
            }
        });
    }

    /**
     * Reads the ActiveAndroid configuration for this context and deletes all rows of each
     * registered model class, one Delete per table. When the configuration is not valid, nothing
     * is deleted.
     */
    private void clearDatabase(Context context) {
        Ln.d("%s clearDatabase<INPUT>", TAG);
        Configuration configuration = new Configuration.Builder(context).create();

        if (configuration.isValid()) {
            List<Class<? extends Model>> modelClasses = configuration.getModelClasses();

            for (Class<? extends Model> model : modelClasses) {
                Ln.d("%s clear table %s", TAG, model.getSimpleName());
                new Delete().from(model).execute();
            }
        }
        Ln.d("%s clearDatabase<OUTPUT>", TAG);
    }
}
