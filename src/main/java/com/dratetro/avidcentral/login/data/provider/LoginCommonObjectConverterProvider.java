/*
 * Supplies the login module's common object converters to the plugin framework; each call returns
 * a new empty array, so there are none.
 */
package com.dratetro.avidcentral.login.data.provider;

import com.dratetro.avidcentral.framework.plugin.data.CommonObjectConverter;
import com.dratetro.avidcentral.framework.plugin.data.CommonObjectConverterProvider;

public class LoginCommonObjectConverterProvider implements CommonObjectConverterProvider {
    @Override
    public CommonObjectConverter[] getConverters() {
        return new CommonObjectConverter[0];
    }
}
