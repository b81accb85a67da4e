package com.inet.wfe.data.paperwork;

/**
 * Strukturovana data v podobe XML elementu. Navic je ke jmenu elementu (key) jeste prirazeno
 * ID (value). Slouzi napr. pro vazby organizacni zarazeni zamestnancu - organizacni hierarchie.
 * 
 *
 */
public interface IElement {

    /**
     * Vraci ID elementu (value).
     * 
     * @return ID elementu
     */
    Long getId();

    /**
     * Vraci jmeno elementu (key).
     * 
     * @return jmeno elementu
     */
    String getName();

    /**
     * Nastavi data elementu.
     * 
     * @param data data elementu
     */
    void setData(Object data);

    /**
     * Ziska data elementu.
     * 
     * @param clas tridy elementu
     * @param <T> datovy typ dat
     * @return data elementu
     */
    <T> T getData(final Class<T> clas);
}
