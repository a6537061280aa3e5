package com.dorreza.yaoshitiku.exam.bean;

/**
 * Right and total counts of one question type in a record; id -1 is the table's header row.
 */
public class QtypeItemBean {

    private int id;
    private String name;
    private int true_num;
    private int total_num;

    public QtypeItemBean() {
    }

    public QtypeItemBean(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTrue_num() {
        return true_num;
    }

    public int getTotal_num() {
        return total_num;
    }
}
