/*
 * Builds preset DrawData layer stacks for the text editor and edits the layer stack an SEditText
 * already holds. The parameterless presets each start from a new DrawData and append LayerData
 * entries in list order, combining clip, scale, rotation, bitmap-shader and shadow settings.
 * getImgBackgroundData, setDanziJianBian and getRandomDanziJianBian may instead take
 * editText.drawData and change it in place, so the object they return can be the same one the
 * editor holds. In these methods a type 1 layer carries a background image, a type 0 layer carries
 * text, and the text layer is taken to be the last entry of the list. getShaderLinearParam reads
 * the gradient back from that last layer.
 */
package com.talviria.app.beautifulwords.util;

import com.talnevio.freefont.core.data.ClipParam;
import com.talnevio.freefont.core.data.DrawData;
import com.talnevio.freefont.core.data.IndexParam;
import com.talnevio.freefont.core.data.LayerData;
import com.talnevio.freefont.core.data.ShaderBitmapParam;
import com.talnevio.freefont.core.data.ShaderLinearParam;
import com.talnevio.freefont.core.data.ShaderParam;
import com.talnevio.freefont.core.data.ShadowParam;
import com.talviria.app.beautifulimageshow.R;

import java.util.ArrayList;

/**
 *  存放数据的工具类   可以创建一些默认样式等数据
 */
public class DataUtil {

    /**
     *  返回间隔绘制文字数据
     */
    public static DrawData getFenGeData(){
        // Builds one text layer whose drawParam carries a ClipParam with span 0.3f. The layers
        // list is assigned a fresh ArrayList before the layer is added.
        DrawData drawData = new DrawData();
        LayerData layerData = new LayerData();
        layerData.degree=0;
        ClipParam clipParam = new ClipParam();
        clipParam.span = 0.3f;
        LayerData.DispatchDrawParam dispatchDrawParam = new LayerData.DispatchDrawParam();
        dispatchDrawParam.clipParam = clipParam;
        layerData.drawParam=dispatchDrawParam;
        layerData.name="1层-文";
        layerData.paintParam.color = "ff60af";
        layerData.type = 0;

        drawData.layers= new ArrayList<>();
        drawData.layers.add(layerData);
        return drawData;
    }


    /**
     *  返回间隔绘制文字数据
     */
    public static DrawData getFenGeData2(){
        DrawData drawData = new DrawData();
        LayerData layerData = new LayerData();
        layerData.degree=0;
        ClipParam clipParam = new ClipParam();
        // The smaller span, 0.2f instead of 0.3f, and the color string are the only differences
        // from getFenGeData.
        clipParam.span = 0.2f;
        LayerData.DispatchDrawParam dispatchDrawParam = new LayerData.DispatchDrawParam();
        dispatchDrawParam.clipParam = clipParam;
        layerData.drawParam=dispatchDrawParam;
        layerData.name="1层-文";
        layerData.paintParam.color = "f460af";
        layerData.type = 0;

        drawData.layers= new ArrayList<>();
        drawData.layers.add(layerData);
        return drawData;
    }

    /**
     * Stacks four text layers in list order, each with its own color. The second to fourth layers
     * get scale 0.8f, 0.6f and 0.4f, so each later entry is drawn smaller than the one before it.
     */
    public static DrawData getRoundData(){
        DrawData drawData = new DrawData();
        LayerData layerData = new LayerData();
        layerData.degree=0;
        ClipParam clipParam = new ClipParam();
        clipParam.span = 0.1f;
        LayerData.DispatchDrawParam dispatchDrawParam = new LayerData.DispatchDrawParam();
        dispatchDrawParam.clipParam = clipParam;

        layerData.name="1层-文";
        layerData.paintParam.color = "ffd2d2";
        layerData.type = 0;

        // Unlike getFenGeData, the list is not reassigned here, so the layers are appended to
        // whatever list the new DrawData starts with.
        drawData.layers.add(layerData);

        LayerData layerData2 = new LayerData();
        layerData2.degree=0;
        layerData2.name="2层-文";
        layerData2.paintParam.color = "ff9797";
        // relativeSize is the same 1f on each stacked layer, so scale is the value that sets them
        // apart.
        layerData2.paintParam.relativeSize=1f;
        layerData2.type = 0;
        layerData2.scale=0.8f;
        drawData.layers.add(layerData2);

        LayerData layerData3 = new LayerData();
        layerData3.degree=0;
        layerData3.name="3层-文";
        layerData3.paintParam.color = "ae0000";
        layerData3.paintParam.relativeSize=1f;
        layerData3.type = 0;
        layerData3.scale=0.6f;
        drawData.layers.add(layerData3);

        LayerData layerData4 = new LayerData();
        layerData4.degree=0;
        layerData4.name="3层-文";
        layerData4.paintParam.color = "ff2d2d";
        layerData4.paintParam.relativeSize=1f;
        layerData4.type = 0;
        layerData4.scale=0.4f;
        drawData.layers.add(layerData4);


        return drawData;

    }

    /**
     * Builds the same four layers as getRoundData, then adds a fifth layer with another color. The
     * fifth layer shares the fourth's 0.4f scale but uses relativeSize 1.5f.
     */
    public static DrawData getRoundData2(){
        DrawData drawData = new DrawData();
        LayerData layerData = new LayerData();
        layerData.degree=0;
        ClipParam clipParam = new ClipParam();
        clipParam.span = 0.1f;
        LayerData.DispatchDrawParam dispatchDrawParam = new LayerData.DispatchDrawParam();
        dispatchDrawParam.clipParam = clipParam;

        layerData.name="1层-文";
        layerData.paintParam.color = "ffd2d2";
        layerData.type = 0;

        drawData.layers.add(layerData);

        LayerData layerData2 = new LayerData();
        layerData2.degree=0;
        layerData2.name="2层-文";
        layerData2.paintParam.color = "ff9797";
        layerData2.paintParam.relativeSize=1f;
        layerData2.type = 0;
        layerData2.scale=0.8f;
        drawData.layers.add(layerData2);

        LayerData layerData3 = new LayerData();
        layerData3.degree=0;
        layerData3.name="3层-文";
        layerData3.paintParam.color = "ae0000";
        layerData3.paintParam.relativeSize=1f;
        layerData3.type = 0;
        layerData3.scale=0.6f;
        drawData.layers.add(layerData3);

        LayerData layerData4 = new LayerData();
        layerData4.degree=0;
        layerData4.name="3层-文";
        layerData4.paintParam.color = "ff2d2d";
        layerData4.paintParam.relativeSize=1f;
        layerData4.type = 0;
        layerData4.scale=0.4f;
        drawData.layers.add(layerData4);

        LayerData layerData5 = new LayerData();
        layerData5.degree=0;
        layerData5.name="3层-文";
        layerData5.paintParam.color = "ff33f2";
        layerData5.paintParam.relativeSize=1.5f;
        layerData5.type = 0;
        layerData5.scale=0.4f;
        drawData.layers.add(layerData5);


        return drawData;

    }


    /**
     * Fans eight text layers around a full turn: layer k (1 to 8) gets degree 45·(k−1). From the
     * second layer on, relativeSize is 1 + 0.2·(k−1), so the eighth layer sits at 315 degrees with
     * size 2.4f. The first layer does not set relativeSize and uses a six-digit color string; the
     * others use eight-digit strings.
     */
    public static DrawData getRotateData(){
        DrawData drawData = new DrawData();
        LayerData layerData = new LayerData();
        layerData.degree=0;
        ClipParam clipParam = new ClipParam();
        LayerData.DispatchDrawParam dispatchDrawParam = new LayerData.DispatchDrawParam();
        dispatchDrawParam.clipParam = clipParam;

        layerData.name="1层-文";
        layerData.paintParam.color = "000000";
        layerData.type = 0;

        drawData.layers.add(layerData);

        LayerData layerData2 = new LayerData();
        layerData2.degree=45;
        layerData2.name="2层-文";
        layerData2.paintParam.color = "22000000";
        layerData2.paintParam.relativeSize=1.2f;
        layerData2.type = 0;
        layerData2.scale=1f;
        drawData.layers.add(layerData2);

        LayerData layerData3 = new LayerData();
        layerData3.degree=90;
        layerData3.name="3层-文";
        layerData3.paintParam.color = "c0000000";
        layerData3.paintParam.relativeSize=1.4f;
        layerData3.type = 0;
        layerData3.scale=1f;
        drawData.layers.add(layerData3);

        LayerData layerData4 = new LayerData();
        layerData4.degree=135;
        layerData4.name="4层-文";
        layerData4.paintParam.color = "a0000000";
        layerData4.paintParam.relativeSize=1.6f;
        layerData4.type = 0;
        layerData4.scale=1f;
        drawData.layers.add(layerData4);


        LayerData layerData5 = new LayerData();
        layerData5.degree=180;
        layerData5.name="5层-文";
        layerData5.paintParam.color = "80000000";
        layerData5.paintParam.relativeSize=1.8f;
        layerData5.type = 0;
        layerData5.scale=1f;
        drawData.layers.add(layerData5);


        LayerData layerData6 = new LayerData();
        layerData6.degree=225;
        layerData6.name="6层-文";
        layerData6.paintParam.color = "60000000";
        layerData6.paintParam.relativeSize=2f;
        layerData6.type = 0;
        layerData6.scale=1f;
        drawData.layers.add(layerData6);

        LayerData layerData7 = new LayerData();
        layerData7.degree=270;
        layerData7.name="7层-文";
        layerData7.paintParam.color = "40000000";
        layerData7.paintParam.relativeSize=2.2f;
        layerData7.type = 0;
        layerData7.scale=1f;
        drawData.layers.add(layerData7);

        LayerData layerData8 = new LayerData();
        layerData8.degree=315;
        layerData8.name="8层-文";
        layerData8.paintParam.color = "20000000";
        layerData8.paintParam.relativeSize=2.4f;
        layerData8.type = 0;
        layerData8.scale=1f;
        drawData.layers.add(layerData8);



        return drawData;

    }


    /**
     *  创建默认的文字图片效果
     */
    public static DrawData getImgTextData(){
        // Builds one white text layer painted through a bitmap shader made from the drawable
        // dou18. The "REPEAT" tile modes repeat that image along both X and Y.
        DrawData drawData = new DrawData();
        LayerData layerData = new LayerData();
        layerData.degree=0;
        layerData.name="1层-文";
        layerData.paintParam.color = "ffffff";

        ShaderParam shaderParam = new ShaderParam();
        ShaderBitmapParam bitmapParam = new ShaderBitmapParam();
        bitmapParam.imgResource= R.drawable.dou18;

        bitmapParam.tileModeX = "REPEAT";
        bitmapParam.tileModeY = "REPEAT";
        shaderParam.bitmapParam=bitmapParam;

        layerData.paintParam.shaderParam=shaderParam;
        layerData.type = 0;

        drawData.layers.add(layerData);

        return drawData;
    }


    /**
     *  创建默认的背景图数据
     */
    public static DrawData getImgBackgroundData(SEditText editText, int imgRes, String imgpath){

        // 如果用户之前编辑的数据中有背景数据的话，将图片更换掉
        DrawData drawData=null;
        // The editor's data is reused, and changed in place, only when
        // textParameters.isWordJianBian is set; otherwise a new DrawData is built.
        if(editText!=null && editText.drawData!=null && editText.textParameters.isWordJianBian){
            drawData = editText.drawData;
        }else{
            drawData = new DrawData();
        }
        LayerData layerBg = null;
        LayerData layerWord=null;


        // 检查是否已经有背景数据（type 1 为图片层）
        if(drawData.layers!=null && drawData.layers.size()>0){
            // The last layer is taken as the text layer. The loop keeps the last type 1 layer it
            // meets as the background, so when there are several type 1 layers only the final one
            // is reused.
            layerWord = drawData.layers.get(drawData.layers.size()-1);
            for(int i=0;i<drawData.layers.size();i++){
                if(drawData.layers.get(i).type==1){
                    layerBg = drawData.layers.get(i);
                }
            }
        }else{
            // A null or empty list is replaced here, so the later contains, add and get calls have
            // a list to work on.
            drawData.layers = new ArrayList<>();
        }

        if( layerBg ==null ){
            layerBg = new LayerData();
        }

        layerBg.degree=0;
        layerBg.name="1层-文";
        layerBg.type = 1;

        // 需要判断是从最近使用还是新选的图片
        if(imgRes!=0){
            // A nonzero imgRes is a resource id and is stored in imgBgResource. Zero means imgpath
            // is used instead and is stored in imgBgPath. Either way the value is wrapped in a
            // one-element IndexParam with rule "Normal".
            layerBg.imgBgResource = new IndexParam<>();
            ((IndexParam)layerBg.imgBgResource).datas = new Integer[]{imgRes};
            layerBg.imgBgResource.rule = "Normal";
        }else{
            layerBg.imgBgPath = new IndexParam<>();
            ((IndexParam)layerBg.imgBgPath).datas = new String[]{imgpath};
            ((IndexParam)layerBg.imgBgPath).rule = "Normal";

        }

        // 将背景添加进去
        if(drawData.layers.contains(layerBg)){
            // When layerBg is already in the list, it only replaces entries whose type is 1, and every
            // such entry ends up as the same layerBg object.
            for(int i=0;i<drawData.layers.size();i++){
                if(drawData.layers.get(i).type==1){
                    drawData.layers.set(i,layerBg);
                }
            }
        }else{
            // A background layer that was not already in the list is inserted at index 0, ahead of
            // every existing layer.
            drawData.layers.add(0,layerBg);
        }

        layerWord=layerWord==null?new LayerData():layerWord;

        layerWord.degree=0;
        layerWord.name="2层-文";
        layerWord.type = 0;

        // 将文字数据添加进去（type 0 为文字层）
        if(drawData.layers.get(drawData.layers.size()-1).type!=0){
            // The text layer is appended only when the list does not already end with a type 0
            // layer. Example: starting from a new DrawData, the list is [background] after the
            // insertion, so the text layer is appended to give [background, text]. Passing that
            // data back in finds text last and keeps two layers.
            drawData.layers.add(layerWord);
        }

        return drawData;
    }

    /**
     * Builds a fixed two-layer preset without reading any editor. Index 0 is a type 1 background
     * showing drawable object58. It is followed by a white type 0 text layer with a white
     * ShadowParam of radius 0.2f and zero x and y offsets.
     */
    public static DrawData getImgBackgroundData2(){
        DrawData drawData = new DrawData();
        drawData.layers = new ArrayList<>();

        LayerData layerBg = new LayerData();

        layerBg.degree=0;
        layerBg.name="1层-文";
        layerBg.type = 1;
        layerBg.imgBgResource = new IndexParam<>();
        ((IndexParam)layerBg.imgBgResource).datas = new Integer[]{R.drawable.object58};
        ((IndexParam)layerBg.imgBgResource).rule = "Normal";
        drawData.layers.add(layerBg);


        LayerData layerWord=new LayerData();
        layerWord.degree=0;
        layerWord.name="2层-文";
        layerWord.paintParam.color = "ffffff";

        ShadowParam shadowParam = new ShadowParam();
        shadowParam.color="ffffff";
        shadowParam.radius=0.2f;
        shadowParam.x=0f;
        shadowParam.y=0f;
        layerWord.paintParam.shadowParam = shadowParam;

        layerWord.type = 0;

        drawData.layers.add(layerWord);

        return drawData;
    }

    /**
     *  返回线性渐变参数信息
     */
    public static ShaderLinearParam getShaderLinearParam(SEditText editText){
        // Returns the linearParam object held by the last layer itself, so changes the caller
        // makes go straight into the editor's data. A null anywhere along that chain, or an empty
        // list, yields a new ShaderLinearParam instead.
        if(editText!=null  && editText.drawData!=null && editText.drawData.layers!=null && editText.drawData.layers.size()>0) {
            LayerData layerData = editText.drawData.layers.get(editText.drawData.layers.size() - 1);
            if (layerData.paintParam.shaderParam != null && layerData.paintParam.shaderParam.linearParam != null) {
                return layerData.paintParam.shaderParam.linearParam;
            }
        }else{
            return new ShaderLinearParam();
        }
        return new ShaderLinearParam();
    }

    /**
     *  创建默认的单字渐变数据
     */
    public static DrawData setDanziJianBian(SEditText editText , int color, int column, int index, float value, int xy){

        DrawData drawData=null;
        // Any non-null editor data is reused here with no flag check, unlike getImgBackgroundData
        // and getRandomDanziJianBian. Its last layer is edited whatever its type and then forced
        // to type 0.
        if(editText!=null  && editText.drawData!=null){
            drawData = editText.drawData;
        }else{
            drawData = new DrawData();
        }


        LayerData layerWord = null;


        if( drawData.layers!=null && drawData.layers.size()>0){
            layerWord = drawData.layers.get(drawData.layers.size()-1);
        }else{
            layerWord = new LayerData();
        }

        layerWord.name="1层-文";

        // Existing shader and linear parameters are kept, so repeated calls each change one color
        // slot or one coordinate, and the changes build up on the same objects.
        ShaderParam shaderParam = layerWord.paintParam.shaderParam!=null?layerWord.paintParam.shaderParam:new ShaderParam();
        ShaderLinearParam linearParam= shaderParam.linearParam!=null?shaderParam.linearParam:new ShaderLinearParam();


        // 设置颜色数据 列  和开始的偏移量
        if(column>-1 && linearParam.colors.length > column){
            // Only a column in [0, colors.length) is written, and colorPosition is indexed with
            // the same column, so it must be at least as long as colors. A column of -1 skips the
            // color change but still applies the coordinate below. Example: column 2 with index 50
            // sets colors[2] and sets colorPosition[2] to 50.
            linearParam.colors[column]=color;
            linearParam.colorPosition[column]=index;
        }

        // xy 对应关系
//        xy0        0   左
//        xy1        1   右
//        xy2        2   顶
//        xy3        3   底
        linearParam.tileMode = "REPEAT";

        // xy picks the single coordinate to overwrite: 0 gives x0, 1 gives x1, 2 gives y0, 3 gives
        // y1; any other value leaves all four unchanged. Example: xy 1 with value 0.7f sets only
        // x1, to 0.7f.
        if(xy==0){
            linearParam.x0 = value;
        }else if(xy == 1){
            linearParam.x1 = value;
        }else if(xy == 2){
            linearParam.y0 = value;
        }else if(xy == 3){
            linearParam.y1 = value;
        }
        System.out.println("渐变数据：   x0:"+linearParam.x0+"     x1:"+linearParam.x1  +"     y0:"+linearParam.y0  +"     y1:"+linearParam.y1  );

        shaderParam.linearParam = linearParam;

        layerWord.paintParam.shaderParam = shaderParam;

        layerWord.type = 0;

        // When the list already had layers, layerWord is that last layer, so set stores the same
        // object back. A null or empty list is replaced by a new list holding only the created
        // layer.
        if( drawData.layers!=null && drawData.layers.size()>0){
            drawData.layers.set(drawData.layers.size()-1,layerWord);
        }else{
            drawData.layers = new ArrayList<>();
            drawData.layers.add(layerWord);
        }

        return drawData;
    }

    /**
     *  创建默认的随机单字渐变数据
     */
    public static DrawData getRandomDanziJianBian(SEditText editText){
        DrawData drawData=null;
        // Editor data is reused only when textParameters.isWordImgBg is set. In that case the
        // gradient goes onto the last layer of that data and earlier layers are kept; otherwise a
        // new DrawData is filled.
        if(editText!=null  && editText.drawData!=null && editText.textParameters.isWordImgBg){
            drawData = editText.drawData;
        }else{
            drawData = new DrawData();
        }


        LayerData layerWord = null;


        if( drawData.layers!=null && drawData.layers.size()>0){
            layerWord = drawData.layers.get(drawData.layers.size()-1);
        }else{
            layerWord = new LayerData();
        }

        layerWord.name="1层-文";

        ShaderParam shaderParam = layerWord.paintParam.shaderParam!=null?layerWord.paintParam.shaderParam:new ShaderParam();
        ShaderLinearParam linearParam= shaderParam.linearParam!=null?shaderParam.linearParam:new ShaderLinearParam();


        // 设置颜色数据
        linearParam.colors[0]=ToolUtils.getRandomColor();
        // Indexes 0 to 3 are written directly, so colors must hold at least four entries. Only
        // those four slots are randomized, and colorPosition is left as it was.
        linearParam.colors[1]=ToolUtils.getRandomColor();
        linearParam.colors[2]=ToolUtils.getRandomColor();
        linearParam.colors[3]=ToolUtils.getRandomColor();

        linearParam.tileMode = "REPEAT";

        // Each endpoint is drawn on its own through ToolUtils.getRandomF with bounds 0.1f and 1f,
        // so the gradient direction can differ on every call.
        linearParam.x0 =ToolUtils.getRandomF(0.1f,1f);
        linearParam.x1 =ToolUtils.getRandomF(0.1f,1f);
        linearParam.y0 =ToolUtils.getRandomF(0.1f,1f);
        linearParam.y1 =ToolUtils.getRandomF(0.1f,1f);
        System.out.println("渐变数据：   x0:"+linearParam.x0+"     x1:"+linearParam.x1  +"     y0:"+linearParam.y0  +"     y1:"+linearParam.y1  );

        shaderParam.linearParam = linearParam;

        layerWord.paintParam.shaderParam = shaderParam;

        layerWord.type = 0;

        if( drawData.layers!=null && drawData.layers.size()>0){
            drawData.layers.set(drawData.layers.size()-1,layerWord);
        }else{
            drawData.layers = new ArrayList<>();
            drawData.layers.add(layerWord);
        }

        return drawData;
    }




}
