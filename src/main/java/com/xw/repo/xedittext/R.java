package com.xw.repo.xedittext;

public final class R {
    public static final class attr {
        /**  The spilter between the every group of four character. 
         <p>May be one of the following constant values.</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         <tr><td><code>always</code></td><td>0</td><td> </td></tr>
         <tr><td><code>before_input</code></td><td>1</td><td> </td></tr>
         <tr><td><code>after_input</code></td><td>2</td><td> </td></tr>
         </table>

         */
        public static final int x_separator=0x7f0101d0;

        /** Whether using the customized marker.True u can customize it.
         */
        public static final int x_customizeMarkerEnable=0x7f0101d1;
        /**  Let the style of this EditText same as it as iOS's input style.For example,
         there is 535 event: The separator " " should be auto ignored on the text when user is deleting the backword,and
         insert it at user's previous action. Through 754 735 355
         The EditText's text is "754 735 355" seriously, if you disable this function. 
         */
        public static final int x_iOSStyleEnable=0x7f0101d2;
        /**  Whether disabling the emoji input.false is not aenble to input the emoji view,otherwise yes. 
         */
        public static final int x_disableEmoji=0x7f0101d3;
        /**  Whether let the user knows what time the onEditTextChanged is called.return the result like this:InputLife.after_input(time1) 
         or InputLife.before_input(time0).
         */
        public static final int x_showMarkerTime=0x7f0101d4;
    }
    public static final class drawable {
        public static final int x_ic_clear=0x7f0200f3;
    }
    public static final class id {
        /** See {@link attr#x_separator}.
         */
        public static final int always=0x7f0f004e;
        /** See {@link attr#x_separator}.
         */
        public static final int after_input=0x7f0f0055;
        /** See {@link attr#x_separator}.
         */
        public static final int before_input=0x7f0f0056;
    }
    public static final class string {
        public static final int app_name=0x7f080048;
    }
    public static final class styleable {
        /**  Attributes that can be used with a XEditText.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #XEditText_x_customizeMarkerEnable com.xw.repo.xedittext:x_customizeMarkerEnable}</code></td><td></td></tr>
         <tr><td><code>{@link #XEditText_x_disableEmoji com.xw.repo.xedittext:x_disableEmoji}</code></td><td></td></tr>
         <tr><td><code>{@link #XEditText_x_iOSStyleEnable com.xw.repo.xedittext:x_iOSStyleEnable}</code></td><td></td></tr>
         <tr><td><code>{@link #XEditText_x_separator com.xw.repo.xedittext:x_separator}</code></td><td></td></tr>
         <tr><td><code>{@link #XEditText_x_showMarkerTime com.xw.repo.xedittext:x_showMarkerTime}</code></td><td></td></tr>
         </table>
         @see #XEditText_x_customizeMarkerEnable
         @see #XEditText_x_disableEmoji
         @see #XEditText_x_iOSStyleEnable
         @see #XEditText_x_separator
         @see #XEditText_x_showMarkerTime
         */
        public static final int[] XEditText={
                0x7f0101d0, 0x7f0101d1, 0x7f0101d2, 0x7f0101d3,
                0x7f0101d4
        };
        /**
         <p>This symbol is the offset where the {@link com.xw.repo.xedittext.R.attr#x_customizeMarkerEnable}
         attribute's value can be found in the {@link #XEditText} array.


         <p>May be a boolean value, such as "<code>true</code>" or
         "<code>false</code>".

         @attr description
         */
        public static final int XEditText_x_customizeMarkerEnable=1;
        /**
         <p>This symbol is the offset where the {@link com.xw.repo.xedittext.R.attr#x_disableEmoji}
         attribute's value can be found in the {@link #XEditText} array.


         <p>May be a boolean value, such as "<code>true</code>" or
         "<code>false</code>".

         @attr description
         */
        public static final int XEditText_x_disableEmoji=3;
        /**
         <p>This symbol is the offset where the {@link com.xw.repo.xedittext.R.attr#x_iOSStyleEnable}
         attribute's value can be found in the {@link #XEditText} array.


         <p>May be a boolean value, such as "<code>true</code>" or
         "<code>false</code>".

         @attr description
         */
        public static final int XEditText_x_iOSStyleEnable=2;
        /**
         <p>This symbol is the offset where the {@link com.xw.repo.xedittext.R.attr#x_separator}
         attribute's value can be found in the {@link #XEditText} array.


         <p>May be an integer value, such as "<code>100</code>".
         <p>May be a reference to another resource, in the form
         "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
         in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

         <p>This may also be a reference to a resource (in the form
         "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         theme attribute (in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         containing a value of this type.

         @attr description
         */
        public static final int XEditText_x_separator=0;
        /**
         <p>This symbol is the offset where the {@link com.xw.repo.xedittext.R.attr#x_showMarkerTime}
         attribute's value can be found in the {@link #XEditText} array.


         <p>May be a boolean value, such as "<code>true</code>" or
         "<code>false</code>".

         @attr description
         */
        public static final int XEditText_x_showMarkerTime=4;
    }
}
