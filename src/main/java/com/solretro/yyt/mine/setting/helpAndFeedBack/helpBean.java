/*
 * Holds the help list as parsed from the server: message is a list of entries, each with a title
 * and an answer.
 */
package com.solretro.yyt.mine.setting.helpAndFeedBack;

import java.io.Serializable;
import java.util.List;

/**
 * HelpActivity stores the whole bean through PrefUtils under helpbean and reads it back on the
 * next visit.
 */
public class helpBean implements Serializable {
    public List<helpList> message;

    public List<helpList> getMessage() {
        return message;
    }

    public void setMessage(List<helpList> message) {
        this.message = message;
    }

    public class helpList implements Serializable {
        public String answer;
        public String title;

        public String getAnswer() {
            return answer;
        }

        public String getTitle() {
            return title;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
