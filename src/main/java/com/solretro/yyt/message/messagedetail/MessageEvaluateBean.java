package com.solretro.yyt.message.messagedetail;

/**
 * One entry of a message's msgTemplateFunctions; a code shaped like "evaluate(xxx)" marks an
 * evaluation.
 */
public class MessageEvaluateBean {
    /**
     * Filled from each msgTemplateFunctions entry of a message's msgContent.
     */
    private String functionCode;

    public String getFunctionCode() {
        return functionCode;
    }
}
