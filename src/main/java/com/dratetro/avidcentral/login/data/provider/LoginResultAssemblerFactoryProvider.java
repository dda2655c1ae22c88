/*
 * Lists the result assembler factories the login module offers: sign-in, version, configuration
 * and logout. Each call builds a new LinkedList holding four freshly constructed factory
 * instances, so no factory object is shared between callers of getFactories.
 */
package com.dratetro.avidcentral.login.data.provider;

import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.login.data.assembler.LoginConfigurationAssemblerFactory;
import com.dratetro.avidcentral.login.data.assembler.LoginLogoutAssemblerFactory;
import com.dratetro.avidcentral.login.data.assembler.LoginSignInAssemblerFactory;
import com.dratetro.avidcentral.login.data.assembler.LoginVersionAssemblerFactory;

import java.util.LinkedList;
import java.util.List;

public class LoginResultAssemblerFactoryProvider implements ResultAssemblerFactoryProvider {
    @Override
    public List<ResultAssemblerFactory> getFactories() {
        List<ResultAssemblerFactory> list = new LinkedList<ResultAssemblerFactory>();

        // Adding or removing an entry here changes which results the login module can assemble;
        // callers iterating the list see the factories in this insertion order.
        list.add(new LoginSignInAssemblerFactory());
        list.add(new LoginVersionAssemblerFactory());
        list.add(new LoginConfigurationAssemblerFactory());
        list.add(new LoginLogoutAssemblerFactory());

        return list;
    }
}
