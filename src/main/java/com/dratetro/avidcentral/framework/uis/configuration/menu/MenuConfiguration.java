/*
 * Pairs a menu resource with the OptionsItemSelectedHandler for its items. The class is
 * Serializable, so default serialization succeeds only if the handler object is serializable too,
 * since the handler is a non-transient field.
 */
package com.dratetro.avidcentral.framework.uis.configuration.menu;

import com.dratetro.avidcentral.framework.uis.handler.OptionsItemSelectedHandler;

import java.io.Serializable;

public class MenuConfiguration implements Serializable
{
    private final int menuResource;

    private final OptionsItemSelectedHandler handler;

    public MenuConfiguration(int menuResource, OptionsItemSelectedHandler handler)
    {
        this.menuResource = menuResource;
        this.handler = handler;
    }

    public int getMenuResource()
    {
        return menuResource;
    }

    public OptionsItemSelectedHandler getHandler()
    {
        return handler;
    }

    /**
     * Both fields appear in the output, with the handler shown through its own toString.
     */
    @Override
    public String toString()
    {
        return "MenuConfiguration{" +
                "menuResource=" + menuResource +
                ", handler=" + handler +
                '}';
    }
}
