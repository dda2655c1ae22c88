/*
 * Looks up a single folder or server location. It GETs the HAL JSON at the assembler's URI and
 * returns a new INewsLocation whose only field set is an intent payload. The payload's id is the
 * incoming domain type's type string and its domain type is copied from the incoming payload; only
 * its name comes from the fetched location. The result's identity therefore follows the request,
 * not the response.
 */
package com.dratetro.avidcentral.inews.data.assembler.hal;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.HttpUtils;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.hal.location.HalINewsSelfLocation;
import com.dratetro.avidcentral.inews.domain.location.INewsLocation;

import java.net.URI;

import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

public class HalINewsLocationLookupAssemblerFactory implements ResultAssemblerFactory<INewsLocation> {
    private String TAG = "{AMCF}{DATA}{HalINewsLocationLookupAssemblerFactory}";

    @Override
    public DomainType[] getDomainTypes() {
        // FOLDER and INEWS_SERVER lookups are both handled by this one assembler.
        return new DomainType[]{
                INewsDomainTypes.FOLDER, INewsDomainTypes.INEWS_SERVER
        };
    }

    @Override
    public ResultAssembler<INewsLocation, CommonObject<INewsLocation>> createAssembler() {
        return new ResultAssembler<INewsLocation, CommonObject<INewsLocation>>() {

            @Override
            public CommonObject<INewsLocation> assemble(RestTemplate restTemplate) throws Exception {

                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],", TAG,
                        getIntentPayload().getName(), getResultType(), getParameters(), getUri());

                URI uri = new URI(getUri().toString());
                // The body is requested with a HAL JSON entity and bound to HalINewsSelfLocation.
                // Only its name is used below.
                HalINewsSelfLocation halLocation = restTemplate.exchange(uri, HttpMethod.GET, HttpUtils.buildGetHalJsonEntity(),
                        HalINewsSelfLocation.class
                ).getBody();

                // No setter other than setIntentPayload is called on this location.
                INewsLocation data = new INewsLocation();
                IntentPayload intentPayload = IntentPayloadSystem
                        .newBuilder()
                        .setId(getIntentPayload().getDomainType().getType())
                        .setName(halLocation.getName())
                        .setDomainType(getIntentPayload().getDomainType())
                        .build();
                data.setIntentPayload(intentPayload);
                Ln.d("%s assemble<OUTPUT>: intentPayload=[%s]", TAG, intentPayload);

                return new CommonObjectBuilder().
                        setData(data).
                        build();
            }

            @Override
            public Class<INewsLocation> getResultType() {
                return INewsLocation.class;
            }
        };
    }


}
