/*
 * Holds one String, kuostar, with a getter, a setter and a toString that prints it in single
 * quotes, or 'null' when unset.
 */
package com.pelrefen.adclub.bean;

public class KuoRedPointBean {

    private String kuostar;

    @Override
    public String toString() {
        return "KuoRedPointBean{" + "kuostar='" + kuostar + '\'' + '}';
    }

    public String getKuostar() {
        return kuostar;
    }

    public void setKuostar(String kuostar) {
        this.kuostar = kuostar;
    }
}
