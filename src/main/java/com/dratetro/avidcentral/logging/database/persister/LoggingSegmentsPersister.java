/*
 * Supplies the persister used for the logging-segments domain type, which writes segment lists to
 * the local database and removes them again. On persist, the object's intent payload, the
 * command's parameters and the object itself are turned into database models and then stored. On
 * delete, every segment entity whose parentLink column matches the payload's SELF link is fetched
 * and handed to DatabaseManager for removal.
 */
package com.dratetro.avidcentral.logging.database.persister;

import com.activeandroid.Model;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.database.DatabaseManager;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.command.Command;
import com.dratetro.avidcentral.framework.data.provider.persistence.DataPersister;
import com.dratetro.avidcentral.framework.plugin.data.DataPersisterFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.logging.database.entity.LoggingSegmentEntity;
import com.dratetro.avidcentral.logging.domain.LoggingDomainType;
import com.dratetro.avidcentral.logging.domain.segment.LoggingSegments;
import com.google.common.base.Preconditions;

import java.util.List;

public class LoggingSegmentsPersister implements DataPersisterFactory<LoggingSegments> {

    private static final String LOG_PREFIX = "{DataPersisterFactory}";

    /**
     * Only LOGGING_SEGMENTS is claimed, so this factory is matched to that single domain type.
     */
    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{LoggingDomainType.LOGGING_SEGMENTS};
    }

    @Override
    public DataPersister<LoggingSegments> createPersister() {
        // Each call returns a new anonymous persister that keeps no state of its own; the two
        // methods share only the static LOG_PREFIX.
        return new DataPersister<LoggingSegments>() {
            @Override
            public void persist(Command command, CommonObject<LoggingSegments> commonObject) throws Exception {
                Ln.d("%s persist<INPUT>: commonObject=[%s], command=[%s]", LOG_PREFIX, commonObject, command);
                IntentPayload intentPayload = commonObject.getIntentPayload();
                // Guava throws NullPointerException with the formatted message here, before any
                // models are built or written.
                Preconditions.checkNotNull(intentPayload, "%s IntentPayload must be defined", LOG_PREFIX);
                final Model[] dbEntities = getEntities(intentPayload, command.getParameters(), commonObject);
                persistModels(dbEntities);
                Ln.d("%s persist<OUTPUT>", LOG_PREFIX);
            }

            @Override
            public void delete(Command command, CommonObject<LoggingSegments> commonobject) throws Exception {
                Ln.d("%s delete<INPUT>: command=[%s]", LOG_PREFIX, command);
                Class<LoggingSegmentEntity> segmentsClass = LoggingSegmentEntity.class;
                // The SELF link of the object being deleted is the value compared against each
                // segment row's parentLink column.
                String parentLink = commonobject.getIntentPayload()
                        .getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF");
                // All matching rows are loaded in one query; when none match, an empty list goes
                // to deleteEntities.
                List<LoggingSegmentEntity> segmentEntities = LoggingSegmentEntity.findAll("parentLink = ?", parentLink);
                DatabaseManager.deleteEntities(segmentsClass, segmentEntities);
                Ln.d("%s delete<OUTPUT>", LOG_PREFIX);
            }
        };
    }
}
