/*
 * Factory for the assembler behind the media player cancel-rendering domain type. The assembler
 * logs its inputs, then sends an HTTP DELETE to the payload's URI through the RestTemplate it is
 * handed. It then reads the response body. It returns a CommonObject wrapping a fresh Object
 * rather than anything from the response. Callers therefore learn only that the request completed
 * without throwing.
 */
package com.dratetro.avidcentral.common.data.assembler;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.common.domain.CommonDomainTypes;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.HttpUtils;
import com.dratetro.avidcentral.framework.util.Ln;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class CommonCancelRenderJobAssemblerFactory implements ResultAssemblerFactory<Object> {


    private String TAG = "{AMCF}{DATA}{CommonCancelRenderJobAssemblerFactory}";

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{CommonDomainTypes.MEDIA_PLAYER_CANCEL_RENDERING};
    }
    @Override
    public ResultAssembler<Object, CommonObject<Object>> createAssembler() {

        return new ResultAssembler<Object, CommonObject<Object>>() {
            @Override
            public Class<Object> getResultType() {
                return  Object.class;
            }



            @Override
            public CommonObject<Object> assemble(RestTemplate restTemplate) throws Exception {

                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],",
                        TAG, getIntentPayload().getName(), getResultType(), getParameters(), getUri());


                ResponseEntity<Object> responseEntity;

                    // exchange is used because DELETE needs an explicit method and lets the JSON
                    // entity from HttpUtils go with the request; with RestTemplate's default error
                    // handler, a 4xx or 5xx status throws here and escapes assemble.
                    responseEntity = restTemplate.exchange(getUri().toString(), HttpMethod.DELETE, HttpUtils.buildGetJsonEntity(), getResultType());


                responseEntity.getBody();


                CommonObject<Object> object = new CommonObjectBuilder().setData(new Object())
                        .build();
                return object;
            }

        };
    }

}
