/*
 * Serializable pairing of one LocalSolution with a list of BaeButtonBean. Java serialization
 * writes both fields, so it succeeds only when LocalSolution, the list and each element can be
 * serialized too.
 */
package net.galtavik.Controller.net.bean;

import java.io.Serializable;
import java.util.List;

import net.galtavik.Controller.net.bean.db.LocalSolution;

public class ZuController implements Serializable{
    private LocalSolution solution;
    private List<BaeButtonBean> beanList ;

    public LocalSolution getSolution() {
        return solution;
    }

    public void setSolution(LocalSolution solution) {
        this.solution = solution;
    }

    public List<BaeButtonBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<BaeButtonBean> beanList) {
        this.beanList = beanList;
    }
}
