/*
 * One task with six text fields (id, name, image, exp, pace_txt and jump_url) and four int fields
 * for state and counts. The ints are primitives, so any field left unset reads 0.
 */
package com.selvibex.ggvoice.ui.mine.task_center;

public class TaskBean {
    private String id;
    private String name;
    private String image;
    private String exp;
    private String pace_txt;
    private String jump_url;
    /**
     * is_finish and is_reward are ints, not booleans, so callers compare them with numbers rather
     * than testing them as true or false.
     */
    private int is_finish;
    private int is_reward;
    /**
     * A ratio of finish_number to number done in int division truncates: 2 / 5 gives 0, so convert
     * to a floating type first.
     */
    private int finish_number;
    private int number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getPace_txt() {
        return pace_txt;
    }

    public void setPace_txt(String pace_txt) {
        this.pace_txt = pace_txt;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public int getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    public int getIs_reward() {
        return is_reward;
    }

    public void setIs_reward(int is_reward) {
        this.is_reward = is_reward;
    }

    public int getFinish_number() {
        return finish_number;
    }

    public void setFinish_number(int finish_number) {
        this.finish_number = finish_number;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
