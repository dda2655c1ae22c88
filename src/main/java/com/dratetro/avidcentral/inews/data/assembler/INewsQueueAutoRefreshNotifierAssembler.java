/*
 * Sends one GET request to the payload's URI to subscribe or unsubscribe a queue for auto refresh,
 * discards the response body and returns a CommonObject holding a placeholder Object.
 */
package com.dratetro.avidcentral.inews.data.assembler;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;

import java.net.URI;

import org.springframework.web.client.RestTemplate;

/**
 * Notifies the server that an iNews queue is to be subscribed/unsubscribed for auto
 * refresh updates
 */
public class INewsQueueAutoRefreshNotifierAssembler implements ResultAssemblerFactory<Object>
{
    /**
     * Log prefix for this assembler's messages.
     */
    private String TAG = "{AMCF}{DATA}{INewsQueueAutoRefreshNotifierAssembler}";
    
    /**
     * Both domain types share this assembler, and its code treats them the same way; only the
     * request URI sent differs.
     */
    public DomainType[] getDomainTypes()
    {
        return new DomainType[]{INewsDomainTypes.SUBSCRIBE_QUEUE_FOR_UPDATES,
            INewsDomainTypes.UNSUBSCRIBE_QUEUE_FROM_UPDATES};
    }
    
    public ResultAssembler<Object, CommonObject<Object>> createAssembler()
    {
        return new ResultAssembler<Object, CommonObject<Object>>()
        {
            public CommonObject<Object> assemble(RestTemplate restTemplate)
                throws Exception
            {
                Ln.d("%s assemble<INPUT>: uri=[%s],", TAG, getUri());
                // The android Uri is turned into a java.net.URI through its string form; the body
                // is read as a plain Object and dropped, and any exception from the call leaves
                // assemble.
                restTemplate.getForEntity(new URI(getUri().toString()),
                    getResultType()).getBody();
                // No result expected; just the response code
                return new CommonObjectBuilder().setData(new Object()).build();
            }
            
            public Class<Object> getResultType()
            {
                return Object.class;
            }
        };
    }
}
