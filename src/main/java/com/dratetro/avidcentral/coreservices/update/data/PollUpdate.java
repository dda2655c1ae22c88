/*
 * A Gson-bound poll result: a list of messages, each holding a data string and a recipient string.
 * The list is read from the JSON key "messages"; Message fields are matched by their field names.
 * Getters return the stored values as parsed, so a key missing from the JSON leaves that value
 * null.
 */
package com.dratetro.avidcentral.coreservices.update.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PollUpdate {

    @SerializedName("messages")
    List<Message> messages;

    public List<Message> getMessages() {
        return messages;
    }

    public static class Message {

        String data;
        String recipient;

        public String getData() {
            return data;
        }

        public String getRecipient() {
            return recipient;
        }

        @Override
        public String toString() {
            return "Message{" +
                    "data='" + data + '\'' +
                    ", recipient='" + recipient + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "Update{" +
                "messages=" + messages +
                '}';
    }
}
