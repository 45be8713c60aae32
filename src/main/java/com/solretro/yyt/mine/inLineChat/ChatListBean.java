package com.solretro.yyt.mine.inLineChat;

import java.io.Serializable;
import java.util.List;

/**
 * The user's consultations, newest first; each row opens its thread in ChatActivity.
 */
public class ChatListBean implements Serializable {

    /**
     * May be null; ChatListAct passes it to showRows unchanged, along with the empty-list text.
     */
    private List<Problem> list;

    public List<Problem> getList() {
        return list;
    }

    public static class Problem implements Serializable {
        private String id; //问题ID
        private String ask; //提问内容
        private String status; //问题状态
        private String created_time; //提问时间
        private String hasRead; //"false" 为有未读的回复

        public String getId() {
            return id;
        }

        public String getAsk() {
            return ask;
        }

        public String getStatus() {
            return status;
        }

        public String getCreated_time() {
            return created_time;
        }

        public String getHasRead() {
            return hasRead;
        }
    }
}
