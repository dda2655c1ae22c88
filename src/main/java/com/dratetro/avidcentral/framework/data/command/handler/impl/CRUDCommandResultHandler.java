/*
 * Base for CRUD result handlers, holding the Context and the storage and persistence services they
 * share. Subclasses start AsyncTaskPersist from success. It runs the persistence call on a
 * background thread, then calls back onPersistFinished on the UI thread so the subclass can
 * announce completion only after persisting ends.
 */
package com.dratetro.avidcentral.framework.data.command.handler.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.command.Command;
import com.dratetro.avidcentral.framework.data.command.handler.CommandResultHandler;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.service.DataPersistenceService;
import com.dratetro.avidcentral.framework.util.Ln;

public abstract class CRUDCommandResultHandler implements CommandResultHandler<Command, CommonObject> {

    protected final static String TAG = "{AMCF}{CRUDCommandResultHandler}";

    /**
     * Null until setContext is called; subclasses check it with Preconditions before using it.
     */
    protected Context context;
    protected DataStorage dataStorage = DataStorage.getInstance();
    protected DataPersistenceService dataPersistenceService = DataPersistenceService.getInstance();

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * A non-static inner task, so it reaches the enclosing handler's persistence service and
     * onPersistFinished. An AsyncTask instance can be executed only once, so a new one is needed
     * for each success call.
     */
    protected class AsyncTaskPersist extends AsyncTask<Void,Void,Void> {

        private Command command;
        private CommonObject commonObject;

        public AsyncTaskPersist(Command command, CommonObject commonObject) {
            this.command = command;
            this.commonObject = commonObject;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Ln.d("%s doInBackground<INPUT>: command=[%s], commonObject=[%s]", TAG, command, commonObject);
            dataPersistenceService.persist(command, commonObject);
            Ln.d("%s doInBackground<OUTPUT>", TAG);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Ln.d("%s onPostExecute<INPUT>: command=[%s], commonObject=[%s]", TAG, command, commonObject);

            // Callback
            onPersistFinished(command);

            Ln.d("%s onPostExecute<OUTPUT>", TAG);
        }
    }

    protected abstract void onPersistFinished(Command command);
}
