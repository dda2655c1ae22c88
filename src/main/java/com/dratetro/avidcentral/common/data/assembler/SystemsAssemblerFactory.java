/*
 * Assembles the SYSTEMS domain result from a plain JSON categories document, and is the factory
 * EntryPointResultAssemblerFactoryProvider hands out. The assembler GETs the categories from the
 * payload URI and processes only categories whose id is servers. Each product there is matched to
 * a plugin by its id. The plugin's resolver yields a JSON entry-point factory that converts the
 * product's connections into Systems. Everything is merged into one Systems object inside a
 * CommonObject, so a document with no servers category gives an empty Systems.
 */
package com.dratetro.avidcentral.common.data.assembler;

import com.dratetro.avidcentral.api.ContentType;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.common.data.resolver.SystemsResolver;
import com.dratetro.avidcentral.common.domain.CommonDomainTypes;
import com.dratetro.avidcentral.common.uis.systems.json.Categories;
import com.dratetro.avidcentral.common.uis.systems.json.Category;
import com.dratetro.avidcentral.common.uis.systems.json.Product;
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

public class SystemsAssemblerFactory implements ResultAssemblerFactory<Systems> {

    private static final String TAG = "{AMCF}{DATA}{" + SystemsAssemblerFactory.class.getSimpleName() + "}";
    /**
     * Kept so assemble can reach the plugin manager on each call; the manager is not looked up at
     * construction.
     */
    private FrameworkContext context;

    private static final String  SERVERS = "servers";

    public SystemsAssemblerFactory(FrameworkContext context) {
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

                // The response body is mapped to Categories by the template's converters; if it is
                // null, the loop below throws NullPointerException.
                final ResponseEntity<Categories> forEntity = restTemplate.getForEntity(getUri().toString(), Categories.class, HttpUtils.buildGetJsonEntity());
                final Categories categories = forEntity.getBody();

                for (Category category : categories.getCategories()) {

                    // Switching on a null id throws NullPointerException and ends the assembly;
                    // any id other than the exact string servers is skipped.
                    switch (category.getId()) {
                        case  SERVERS: {
                                // The supported list is fetched once per servers category and
                                // shared by all its products.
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

            // Adds systems for each product that is in the supported list, maps to an existing
            // plugin and has at least one connection. For example, with supported [x, y] and
            // products x (3 connections), y (0) and z (1), only x contributes.
            @SuppressWarnings("unchecked")
            private void attachSystems(Systems allSystems, Category category, List<String> supportedPlugins) throws IllegalAccessException, InstantiationException {
                for (Product product : category.getProducts()) {
                    Plugin plugin =  context.getPluginManager().findPluginById(product.getId());
                    if (supportedPlugins.contains(product.getId()) && plugin != null && !product.getConnections().isEmpty()) {
                        // A fresh resolver is instantiated reflectively for each product;
                        // instantiation errors leave as the declared exceptions and wrong types as
                        // ClassCastException.
                        SystemsResolver resultAssemblerFactoryResolver = (SystemsResolver) plugin.getSystemsResultAssemblerFactoryResolver().newInstance();
                        EntryPointAssemblerFactory resultAssemblerFactory = (EntryPointAssemblerFactory) resultAssemblerFactoryResolver.getResultAssemblerFactory(ContentType.JSON);
                        // ContentType.JSON selects the resolver's JSON factory, which builds
                        // Systems from the shared base URI and this product's connections; addAll
                        // keeps product order.
                        Systems systems = (Systems) resultAssemblerFactory.createEntryPointAssembler(getUri(), product.getConnections());
                        allSystems.addAll(systems);
                    }
                }
            }

        };

    }

}
