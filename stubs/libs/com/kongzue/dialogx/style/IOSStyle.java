// Stand-in for DialogX's IOSStyle (artifact DialogXIOSStyle), which no registry serves: the served
// DialogX MaterialStyle under the name the app uses.
package com.kongzue.dialogx.style;

public class IOSStyle extends MaterialStyle {
}
