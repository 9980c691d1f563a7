/*
 * Holds the configuration shown on the config screen and saves it back. loadConfigCommand reads
 * the stored Config through GetConfig, maps it to a ConfigModel, fills in a default business
 * server when blank and publishes the result in configModel. saveConfigCommand reads the business
 * server from that same field, checks it and writes it through PutConfig, then closes the current
 * activity on success. Loading must therefore happen before saving.
 */
package com.jc.android.config.presentation.viewmodel;

import android.databinding.ObservableField;
import android.widget.Toast;

import com.jc.android.base.R;
import com.jc.android.base.data.entity.Config;
import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.viewmodel.ViewModel;
import com.jc.android.config.domain.interactor.GetConfig;
import com.jc.android.config.domain.interactor.PutConfig;
import com.jc.android.config.presentation.mapper.ConfigModelDataMapper;
import com.jc.android.config.presentation.model.ConfigModel;

import java.util.regex.Pattern;

public class ConfigViewModel extends ViewModel {
    /**
     * 配置参数
     */
    public final ObservableField<ConfigModel> configModel = new ObservableField<>();

    private ConfigModelDataMapper configModelDataMapper = new ConfigModelDataMapper();

    private PutConfig putConfig ;

    private GetConfig getConfig ;

    public ConfigViewModel(){
        putConfig = new PutConfig(App.context());
        getConfig = new GetConfig(App.context());
    }

    public void loadConfigCommand(){
        Config config = getConfig.buildUseCase();
        ConfigModel cm = configModelDataMapper.transformConfig(config);
        // A null, empty or whitespace-only address is replaced by the default below, so the screen
        // never shows a blank business server after loading.
        if(cm.getBusinessServer() == null || cm.getBusinessServer().trim().equals("")){
            cm.setBusinessServer("http://server.example:9380/app/");
        }
        configModel.set(cm);
    }

    public void saveConfigCommand(){
        String regex="https?://" +
                "([1-9](\\d{1,2})?" +    //第一段
                "\\.(0|([1-9](\\d{1,2})?))" +    //第二段
                "\\.(0|([1-9](\\d{1,2})?))" +	 //第三段
                "\\.(0|([1-9](\\d{1,2})?)))?" +  //第四段
                "((w{3}\\.)?\\w+\\.\\w+(\\.[a-zA-Z]+)*)?" +     //域名（0~n个）
                "(:\\d{1,5})?" + //端口号
                "(/\\w*)*" +  //请求路径
                "(\\??(.+=.*)?(&.+=.*)?)?/"; // 参数

        String businessServer = configModel.get().getBusinessServer();
        String casServer = configModel.get().getCasServer();
        // Checks run in order, blank first and then format, and each failure only shows a message,
        // so nothing is saved and the screen stays open.
        if(businessServer == null || "".equals(businessServer.trim())){
            Toast.makeText(App.context().getCurrentActivity(),App.context().getString(R.string.config_required_businessServer),Toast.LENGTH_SHORT).show();
        }
        else if(!Pattern.matches(regex,businessServer)){
            Toast.makeText(App.context().getCurrentActivity(),App.context().getString(R.string.config_error_format_businessServer),Toast.LENGTH_SHORT).show();
        } else {
            putConfig.setBusinessServer(businessServer);

            // buildUseCase reports success as a boolean, and the current activity is finished only
            // on success.
            boolean saved = putConfig.buildUseCase();
            if (!saved) {
                Toast.makeText(App.context().getCurrentActivity(), App.context().getString(R.string.config_fault), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(App.context().getCurrentActivity(), App.context().getString(R.string.config_success), Toast.LENGTH_SHORT).show();
                App.context().getCurrentActivity().finish();
            }
        }
    }
}
