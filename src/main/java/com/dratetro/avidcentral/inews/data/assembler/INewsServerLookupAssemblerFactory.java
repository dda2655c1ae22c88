/*
 * Builds an iNews server location result without making any network call; the RestTemplate passed
 * to assemble is never used. The assembler copies the id, name and domain type of the incoming
 * intent payload into a new payload, attaches that payload to a fresh INewsLocation and wraps the
 * location as CommonObject data. The factory advertises only the INEWS_SERVER domain type, and
 * each createAssembler call returns a new anonymous assembler.
 */
package com.dratetro.avidcentral.inews.data.assembler;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.location.INewsLocation;

import org.springframework.web.client.RestTemplate;

public class INewsServerLookupAssemblerFactory implements ResultAssemblerFactory<INewsLocation> {
    /**
     * Prefix that marks every log line written by this factory's assemblers.
     */
    private String TAG = "{AMCF}{DATA}{INewsServerLookupAssemblerFactory}";

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[] {INewsDomainTypes.INEWS_SERVER};
    }

    @Override
    public ResultAssembler<INewsLocation, CommonObject<INewsLocation>> createAssembler() {
        return new ResultAssembler<INewsLocation, CommonObject<INewsLocation>>(){
            @Override
            public CommonObject<INewsLocation> assemble(RestTemplate restTemplate) throws Exception {

                // The parameters are logged here even though this assembler never reads them.
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],",
                        TAG,
                        getIntentPayload().getName(),
                        getResultType(),
                        getParameters(),
                        getUri());

                INewsLocation iNewsLocation = new INewsLocation();

                // Only the id, name and domain type are carried over, so no links from the
                // incoming payload reach the new payload.
                IntentPayload intentPayload = IntentPayloadSystem.newBuilder()
                        .setId(getIntentPayload().getId())
                        .setName(getIntentPayload().getName())
                        .setDomainType(getIntentPayload().getDomainType())
                        .build();

                iNewsLocation.setIntentPayload(intentPayload);

                // Only the data is set, so the payload is reachable through the location itself
                // and not through the CommonObject.
                return new CommonObjectBuilder()
                        .setData(iNewsLocation)
                        .build();
            }

            @Override
            public Class<INewsLocation> getResultType() {
                return INewsLocation.class;
            }
        };
    }
}
