/*
 * Creates assemblers for the INEWS_CHECK_STORY domain type that fetch a Story by GET, optionally
 * adding the story password as a query parameter. assemble builds the request URI through
 * makeRequestURI, lets the RestTemplate deserialize the response into a Story and wraps that in a
 * CommonObject.
 */
package com.dratetro.avidcentral.inews.data.assembler;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.story.Story;

import java.net.URI;

import org.springframework.web.client.RestTemplate;

public class INewsCheckLockedStoryAssemblerFactory implements ResultAssemblerFactory<Story> {
    private static final String TAG = "{AMCF}{DATA}{INewsCheckLockedStoryAssemblerFactory}";

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{INewsDomainTypes.INEWS_CHECK_STORY};
    }

    @Override
    public ResultAssembler<Story, CommonObject<Story>> createAssembler() {

        return new ResultAssembler<Story, CommonObject<Story>>() {

            @Override
            public Class<Story> getResultType() {
                return Story.class;
            }

            @Override
            public CommonObject<Story> assemble(RestTemplate template) throws Exception {

                // Unlike the other assemblers' input logs, parameters are left out here, so the
                // password parameter is not written to the log.
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], uri=[%s],",
                        TAG,
                        getIntentPayload().getName(),
                        getResultType(),
                        getUri());

                URI requestURI = makeRequestURI();

                // The query carries the story password, so only the path is logged.
                Ln.d("%s assemble: rootName=[%s], requestPath=[%s],",
                        TAG,
                        getIntentPayload().getName(),
                        requestURI.getPath());

                Story story = template.getForEntity(requestURI, getResultType()).getBody();

                CommonObject<Story> object = new CommonObjectBuilder<Story>().setData(story).build();

                Ln.d("%s assemble<OUTPUT>: story=[%s]",
                        TAG,
                        story);

                return object;
            }

            // Keeps only the scheme, authority and path of getUri(), dropping any query and
            // fragment, then appends storyPassword when the password parameter is present. For
            // example, a URI with path /stories/7 and query x=1, plus password "a b", yields path
            // /stories/7 with query storyPassword=a%20b.
            private URI makeRequestURI() {
                URI uri = null;
                try {
                    Uri dataURI = getUri();

                    String query = null;
                    // The cast assumes a String; any other type throws ClassCastException, which
                    // the catch below turns into UnsupportedOperationException. Uri.encode
                    // percent-encodes the value so spaces or & cannot break the query.
                    if (containsParameter("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_PASSWORD"))
                        query = String.format("storyPassword=%s", Uri.encode((String) getParameter("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_PASSWORD")));

                    // The five-argument constructor quotes illegal path characters, and the null
                    // query and fragment drop those parts of the original.
                    uri = new URI(dataURI.getScheme(), dataURI.getAuthority(), dataURI.getPath(), null, null);
                    if (query != null)
                        uri = new URI(uri.toString() + "?" + query);
                } catch (Exception e) {
                    // Any Exception, including a null getUri() or a bad cast, is logged and
                    // rethrown as UnsupportedOperationException.
                    Ln.e("%s makeRequestURI: %s",
                            TAG,
                            e);
                    throw new UnsupportedOperationException("Unable to create URI with uri=[" + getUri() + "]", e);
                }
                return uri;
            }
        };
    }
}
