/*
 * Single-callback interface that receives a changed string through onTextChanged.
 */
package secondarymenu;

public interface TextCallback {
    void onTextChanged(String str);
}
