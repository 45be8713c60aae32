package com.solretro.yyt.mine.inLineChat.Chat;

import com.solretro.yyt.mine.inLineChat.ChatListBean;

import java.io.Serializable;
import java.util.List;

/**
 * One consultation thread: error ("1" when it could not be loaded), the doctor, the problem (as the
 * consultation list has it) and its messages. Each message's content is a JSON-array text of parts
 * ({"type":"text","text"} or {"type":"image","file"}); its type tells who wrote it ("d" the doctor,
 * "p" the patient).
 */
public class ChatBean implements Serializable {
    private String error;
    private Doctor doctor;
    /**
     * This uses the consultation list's Problem type, so the list and the thread read the same
     * fields.
     */
    private ChatListBean.Problem problem;
    /**
     * This is null when the response has no content field.
     */
    private List<Content> content;

    public String getError() {
        return error;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public ChatListBean.Problem getProblem() {
        return problem;
    }

    public List<Content> getContent() {
        return content;
    }

    public static class Doctor implements Serializable {
        private String id;
        private String name;
        private String image;
        private String clinic;
        private String hospital;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getClinic() {
            return clinic;
        }

        public String getHospital() {
            return hospital;
        }
    }

    public static class Content implements Serializable {
        private String type;
        private String content;
        /**
         * This is kept as text. Parse it before ordering, because as strings "999" sorts after
         * "1000".
         */
        private String created_time_ms;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_time_ms() {
            return created_time_ms;
        }
    }
}
