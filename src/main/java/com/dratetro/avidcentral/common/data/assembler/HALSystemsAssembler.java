/*
 * Assembles the SYSTEMS domain result from a HAL+JSON categories document. The assembler GETs the
 * categories from the payload URI and acts only on the category whose id is servers. For each
 * provider in that category it looks up a plugin by the provider's system type. Each qualifying
 * plugin's resolver supplies a HAL entry-point factory that turns the provider's locations into
 * Systems. All results are merged into one Systems object and returned in a CommonObject, and
 * other categories add nothing.
 */
package com.dratetro.avidcentral.common.data.assembler;

import com.dratetro.avidcentral.api.ContentType;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.common.data.resolver.SystemsResolver;
import com.dratetro.avidcentral.common.domain.CommonDomainTypes;
import com.dratetro.avidcentral.common.uis.systems.hal.HalCategories;
import com.dratetro.avidcentral.common.uis.systems.hal.HalCategory;
import com.dratetro.avidcentral.common.uis.systems.hal.HalProvider;
import com.dratetro.avidcentral.common.uis.systems.json.Systems;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.plugin.Plugin;
import com.dratetro.avidcentral.framework.plugin.data.EntryPointAssemblerFactory;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.HttpUtils;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.List;

import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class HALSystemsAssembler implements ResultAssemblerFactory<Systems> {

    private static final String TAG = "{AMCF}{DATA}{" + HALSystemsAssembler.class.getSimpleName() + "}";
    private FrameworkContext context;

    private static final String  SERVERS = "servers";

    public HALSystemsAssembler(FrameworkContext context) {
        this.context = context;

    }

    @Override
    public DomainType[] getDomainTypes() {
        return new DomainType[]{CommonDomainTypes.SYSTEMS};
    }

    @Override
    public ResultAssembler<Systems, CommonObject<Systems>> createAssembler() {
        return new ResultAssembler<Systems, CommonObject<Systems>>() {

            @Override
            public Class<Systems> getResultType() {
                return Systems.class;
            }

            @Override
            public CommonObject<Systems> assemble(RestTemplate restTemplate) throws Exception {
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],",
                        TAG, getIntentPayload().getName(), getResultType(), getParameters(), getUri());

                Systems allSystems = new Systems();

                // The categories document is read by a GET and mapped to HalCategories by the
                // template's converters; a null body would make the loop below throw
                // NullPointerException.
                final ResponseEntity<HalCategories> categoriesResponse = restTemplate.getForEntity(getUri().toString(), HalCategories.class, HttpUtils.buildGetHalJsonEntity());
                final HalCategories categories = categoriesResponse.getBody();
                Ln.d("%s assemble: categories=[%s]", TAG, categories);

                for (HalCategory category : categories.getCategories()) {

                    // A string switch calls hashCode on the id, so a category with a null id
                    // throws NullPointerException and aborts the whole assembly; the match is
                    // case-sensitive.
                    switch (category.getId()) {
                        case  SERVERS: {
                                // The supported identifiers are fetched once per servers category,
                                // not once per provider.
                                List<String> supportedPlugins = context.getPluginManager().getSupportedPluginsIdentifiers();
                                attachSystems(allSystems, category, supportedPlugins);
                            break;
                        }
                        default: {
                            //Do Nothing
                        }
                    }

                }



                CommonObject<Systems> object = new CommonObjectBuilder().setData(allSystems)
                        .build();
                return object;

            }

            // Adds systems for each provider whose system type is in the supported list, maps to
            // an existing plugin, and has at least one location. For example, with supported [a]
            // and providers a with 2 locations, b with 1 and a with 0, only the first contributes.
            @SuppressWarnings("unchecked")
            private void attachSystems(Systems allSystems, HalCategory category, List<String> supportedPlugins) throws IllegalAccessException, InstantiationException {
                for (HalProvider provider : category.getProviders()) {
                    Plugin plugin =  context.getPluginManager().findPluginById(provider.getSystemType());
                    if (supportedPlugins.contains(provider.getSystemType()) && plugin != null && !provider.getLocations().isEmpty()) {
                        // A new resolver is created by reflection for each provider, so its class
                        // needs an accessible no-argument constructor; the casts throw
                        // ClassCastException if the plugin supplies another type.
                        SystemsResolver resultAssemblerFactoryResolver = (SystemsResolver) plugin.getSystemsResultAssemblerFactoryResolver().newInstance();
                        EntryPointAssemblerFactory resultAssemblerFactory = (EntryPointAssemblerFactory) resultAssemblerFactoryResolver.getResultAssemblerFactory(ContentType.HAL_JSON);
                        // HAL_JSON picks the resolver's HAL factory, which builds Systems from the
                        // shared base URI and this provider's locations; addAll appends them in
                        // provider order.
                        Systems systems = (Systems) resultAssemblerFactory.createEntryPointAssembler(getUri(), provider.getLocations());
                        allSystems.addAll(systems);
                    }
                }
            }

        };

    }

}
