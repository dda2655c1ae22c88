package com.dratetro.avidcentral.component.domain.api.exception.wrapper;

import com.dratetro.avidcentral.component.domain.api.exception.ExceptionNames;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Deserializer that will determine whether the server error will be contained by a {@link ServerException}
 * class or one of its child classes.
 */
public class ServerExceptionDeserializer implements JsonDeserializer<ServerException> {

    private static final String EXCEPTION = "exception";

    @Override
    public ServerException deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        // Throws if the element is not a JSON object.
        JsonObject jsonObject = json.getAsJsonObject();

        // If the "exception" key is absent, get returns null and this line throws a
        // NullPointerException.
        String exceptionName = jsonObject.get(EXCEPTION).getAsString();

        // A plain Gson without this deserializer is used rather than context, so the fromJson
        // calls below cannot re-enter this method.
        Gson gson = new GsonBuilder().create();

        // The comparison is exact and case-sensitive; any other name falls through to the base
        // ServerException.
        if (exceptionName.equals(ExceptionNames.INJCStoryAlreadyLockedException)) {
            /* Try to deserialize as an Storylock server exception */

            return gson.fromJson(jsonObject, StoryLockedServerException.class);
        } else if (exceptionName.equals(ExceptionNames.INJCUnknownEntityException)) {
            return gson.fromJson(jsonObject, UnknownEntityServerException.class);
        } else {
            /* Deserialize as an generic server error */

            return gson.fromJson(jsonObject, ServerException.class);
        }
    }
}
