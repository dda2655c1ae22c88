package com.dratetro.avidcentral.framework.uis.fragment;

/**
 * Contract that turns an exception into a message string.
 */
public interface ErrorMessageGenerator
{
    String generate(Exception e);
}
