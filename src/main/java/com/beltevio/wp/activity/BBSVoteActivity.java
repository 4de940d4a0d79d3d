/*
 * Edits a vote before it is published: a title, two fixed option fields plus extra option rows
 * kept by BBSVoteRecyAdapter, single or multi choice with a maximum count, and an expiry of one
 * day, one week, never, or a custom end time taken from a time picker. onInitView binds views,
 * wires listeners and fills them from a VoteModel passed in the intent, or starts a new model.
 * onInitData attaches the option adapter and builds the time picker. Every edit goes through
 * updateConfirmState, which copies title, options and choice count into voteModel and enables the
 * confirm button only when the model is valid and every option row is filled.
 */
package com.beltevio.wp.activity;

import android.annotation.SuppressLint;
import android.app.Instrumentation;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lihang.ShadowLayout;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.BBSVoteRecyAdapter;
import com.beltevio.wp.bean.LabelValue;
import com.beltevio.wp.model.VoteModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class BBSVoteActivity extends BaseNewActivity implements
        View.OnClickListener, TextWatcher {                //Activity实现点击事件监听    和  文本内容改变监听
    private BBSVoteRecyAdapter optionAdapter;          //选项列表

    private ShadowLayout singleChoiceLayout;           //单选布局容器
    private ShadowLayout multiChoiceLayout;            //多选布局容器
    private ShadowLayout oneDayLayout;                 //1天布局容器
    private ShadowLayout oneWeekLayout;                //1周布局容器
    private ShadowLayout neverExpireLayout;            //不过期布局容器
    private ShadowLayout userDefinedLayout;            //自定义时间布局容器
    private ShadowLayout customEndTimeLayout;          //自定义结束时间布局容器
    private TimePickerView timePicker;              //时间选择器
    private com.bigkoo.pickerview.view.OptionsPickerView optionPicker;           //选项选择器
    private Calendar calendar;                         //日历
    private TextView userDefinedText;                  //自定义时间布局的文本
    private TextView customEndTimeText;                //自定义结束时间布局的文本
    private TextView singleChoiceText;                 //单选布局的文本
    private TextView multiChoiceText;                  //多选布局的文本

    private ArrayList<ShadowLayout> choiceLayouts;     //单选布局和多选布局容器数组
    private ArrayList<ShadowLayout> timeLayouts;       //1天布局、1周布局、不过期布局、自定义布局容器数组

    private TextView finishText;                       //左上角文本
    private TextView confirmText;                      //右上角文本
    private LinearLayout addOptionLayout;             // 添加投票区域容器

    private EditText optionOneEdit;
    private EditText optionTwoEdit;
    private EditText titleEdit;
    private boolean isSingleChoice = true;

    /**
     * Shared by every handler; it must be set by onInitView before updateConfirmState runs with an
     * adapter present, and it is what confirm returns.
     */
    private VoteModel voteModel;                     //投票模型类

    /**
     * During a preset it collects options past the second for the adapter's extra rows; each
     * updateConfirmState then replaces it with a new list holding all options.
     */
    private ArrayList<String> optionList = new ArrayList<>();       //存放选项数据  用于传递参数
    private RecyclerView recyclerView;
    /**
     * -1 until a mode is chosen or preset; 1 means single choice, and 2 or more is the
     * multi-choice maximum. updateConfirmState copies it into voteModel as it stands.
     */
    private int choiceCount = -1;           //最多可选数目

    /**
     * Builds the picker once. It shows five wheels and hides the sixth, which matches formatDate's
     * minute precision, and it limits picks to the range from the current minute to the same
     * moment one year later. For example, a start at 14:30 allows picks up to 14:30 on the same
     * date next year.
     */
    private void setupTimePicker() {



        /*获取当前时间*/
        calendar = Calendar.getInstance();                                          // 日历类，这个类是一个抽象类，其中的getInstance方法会根据用户的时区和地区来得到一个定制的Calendar对象
        // The year, month, day, hour and minute below are read in this zone, so the range bounds
        // are built from GMT+8 wall-clock fields.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));                     //设置为东八区
        int year = calendar.get(Calendar.YEAR);                                  //获取当前年份
        int month = calendar.get(Calendar.MONTH);                                //获取当前月份
        int day = calendar.get(Calendar.DAY_OF_MONTH);                           //获取当前的天

        int hour = calendar.get(Calendar.HOUR_OF_DAY);                           //获取当前小时（24小时制）
        int minute = calendar.get(Calendar.MINUTE);                              //获取当前分钟
        /*默认选中的时间*/
        Calendar selectedDate = Calendar.getInstance();
        /*获取开始时间*/
        Calendar startDate = Calendar.getInstance();                                 //根据当前时间，获取一个新的日历对象
        startDate.set(year, month, day, hour, minute);                               //根据时间，设定一个日期对象，以供定制时期和结束时期的设定
        /*获取截至时间*/
        Calendar endDate = Calendar.getInstance();                                  //根据当前时间，也获取一个新的日历对象
        // Calendar is lenient by default, so a start on 29 February rolls the end date in a
        // non-leap year over to 1 March.
        endDate.set(year + 1, month, day, hour, minute);                            //根据时间，设定一个日期对象，以供定制时期和结束时期的设定


        /*时间选择器*/
        timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            // formatDate uses android.icu.text.SimpleDateFormat, which exists only from API 24,
            // hence the N requirement here.
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onTimeSelect(Date date, View v) {             //用来获取所选的时间节点
                // Picking a time swaps the "user defined" entry for the "custom end time" entry,
                // which then shows the chosen time.
                userDefinedLayout.setVisibility(View.GONE);                  //把用户自定义时间布局容器的可见性设置为不可见
                customEndTimeLayout.setVisibility(View.VISIBLE);                  //把用户自定义结束时间布局容器的可见性设置为可见
                customEndTimeText.setText(formatDate(date));                //设置自定义结束时间布局的文本

                // The chosen time is stored as the custom time and the expire time is set to 0,
                // replacing any preset period chosen before.
                voteModel.setCustomTime(formatDate(date));                      //设置投票模型类的自定义结束时间
                voteModel.setExpireTime(0);                                    //设置投票模型类的过期时间

                oneDayLayout.setSelected(false);                              //1天选中状态转变为false
                oneWeekLayout.setSelected(false);                             //1周选中状态转变为false
                neverExpireLayout.setSelected(false);                           //不过期 选中状态转变为false
                userDefinedLayout.setSelected(false);                           //自定义时间 选中状态转变为false
                customEndTimeLayout.setSelected(true);                        //自定义结束时间 选中状态转变为true

                updateConfirmState();                                          //更新右上角的状态

            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})           //true / false 对应 显示 / 隐藏
                .isCyclic(true)
                .setContentTextSize(16)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)                                              //设置起始和截至日期
                .setDecorView((ViewGroup) null)
                .build();                                                               //创建时间选择器

    }

    /**
     * Clears both choice highlights and the mode: choiceCount returns to -1 while voteModel gets
     * 0, until the next updateConfirmState copies -1 over it.
     */
    private void resetSingleChoice() {
        singleChoiceLayout.setSelected(false);                                //把单选布局容器   选中状态转变为 false
        choiceCount = -1;                                                   //可选数目还原成 -1
        voteModel.setChoice(0);                                             //还原投票模型类可选数目
        multiChoiceLayout.setSelected(false);                               //把多选布局容器选中状态转变为 false
        multiChoiceText.setText("多选");                                   //多选布局的文本  设置为  多选
    }

    /**
     * 判断当前状态是否允许发送投票
     */
    private void updateConfirmState() {
        // If a text watcher fires before onInitData has created the adapter, for example during
        // preset setText calls, confirm is just disabled and voteModel is not touched.
        if (optionAdapter == null) {
            confirmText.setEnabled(false);
            return;
        }

        // 把全部的选项数据放入新的optionList中
        optionList = new ArrayList<>();
        // Only the two fixed options are trimmed, not the title. The adapter's rows follow them,
        // so entries 0 and 1 are always the fixed fields and the list has at least two entries
        // even when both are empty.
        String optionOne = optionOneEdit.getText().toString().trim();
        String optionTwo = optionTwoEdit.getText().toString().trim();
        String voteTitle = titleEdit.getText().toString();
        voteModel.setTitle(voteTitle);
        optionList.add(0, optionOne);
        optionList.add(1, optionTwo);
        optionList.addAll(optionAdapter.collectOptions());
        voteModel.setOptionStrList(optionList);
        voteModel.setChoice(choiceCount);

        // Both checks must pass: the model's own validity and the adapter's check that no extra
        // row is blank.
        if (voteModel.isValid() && optionAdapter.allOptionsFilled()) {
            confirmText.setEnabled(true);
        } else {
            confirmText.setEnabled(false);
        }

    }

    /**
     * 选择指定的多选模式
     */
    private void selectChoiceCount(int value) {
        // A value of 1 selects single choice; any other value is treated as a multi-choice
        // maximum.
        if(value == 1) {
            // The next line overwrites this toggle, so clicking single never deselects it.
            singleChoiceLayout.setSelected(!singleChoiceLayout.isSelected());           //单选布局容器的  选中状态取反
            singleChoiceLayout.setSelected(true);                                     //单选布局容器   选中状态转变为 true
            choiceCount = 1;                                                          //把可选数目设置为 1
            voteModel.setChoice(1);                                                     //投票模型类 可选数目 也设置为  1
            //单选
            multiChoiceLayout.setSelected(false);                                     //多选布局容器的 选中状态转变为 false
            multiChoiceText.setText("多选");                                         //多选布局的文本  设置为  多选

            updateConfirmState();                                                     //判断当前状态是否允许发送投票
        } else {                                      //否则 多选模式为：
            //多选
            multiChoiceLayout.setSelected(true);                                    //多选布局容器的 选中状态转变为 true
            singleChoiceLayout.setSelected(false);                                  //单选布局容器的 选中状态转变为 false
            multiChoiceText.setText("最多" + value + "项");                        //多选布局的文本  设置为  最多XX项
            // For example, value 3 shows "最多3项" and sets choiceCount to 3; this branch reaches
            // voteModel only through the updateConfirmState call below.
            choiceCount = value;
            updateConfirmState();
        }
    }


    @Override
    protected void onInitData() {           //初始化数据
        super.onInitData();

        recyclerView = (RecyclerView) findViewById(R.id.recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));    //设置线性管理器
        // The adapter is given optionList, which holds any preset extra options if onInitView has
        // already run.
        optionAdapter = new BBSVoteRecyAdapter(this, optionList);
        optionAdapter.setListener(new BBSVoteRecyAdapter.OptionsChangeListener() {
            @Override
            public void onOptionsChanged(ArrayList<String> data) {
                int old = data.size();
                int temp = (voteModel.getOptionStrList()).size();
                // updateConfirmState rebuilds the option list first, so optionCount counts the two
                // fixed fields plus every row.
                updateConfirmState();
                int optionCount = (voteModel.getOptionStrList()).size();
                // For example, with choiceCount 4, removing a row that leaves 3 options clamps it
                // to 3 and updates the multi-choice text. Since the list always has at least two
                // entries, the clamped value is at least 2 and takes the multi branch; single
                // choice and -1 are never clamped.
                if(choiceCount > 1 && choiceCount > optionCount) {        //如果可选数目超过选项数，就改为选项数
                    choiceCount = optionCount;
                    selectChoiceCount(choiceCount);          //设置可选数目
                }

            }
        });

        recyclerView.setAdapter(optionAdapter);
        optionList.clear();
        // The picker is built here, so the user-defined option can only open it after onInitData.
        setupTimePicker();
        updateConfirmState();

    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onInitView() {           //初始化UI

        super.onInitView();

        /*接收数据投票模型类*/
        VoteModel voteModel = getIntent().getParcelableExtra("votemodel");

        /*主页面上边控制栏*/
        {
            /*左上角按钮*/
            finishText = findViewById(R.id.vote_text_left_finish);        //完成左文本资源ID
            /*右上角按钮*/
            confirmText = findViewById(R.id.vote_text_right);               //确定右文本资源ID
        }

        /*选项设置*/
        {
            /*一个输入框*/
            optionOneEdit = findViewById(R.id.et_option_one);               //选项1输入框资源ID

            /*一个输入框*/
            optionTwoEdit = findViewById(R.id.et_option_two);               //选项2输入框资源ID

            /*一个输入框*/
            titleEdit = findViewById(R.id.bbs_publish_title);                           //投票标题内容输入框
            /*增加选项*/
            addOptionLayout = findViewById(R.id.ll_vote_add);                        // 添加选项布局容器

            /*单选 多选*/
            singleChoiceLayout = findViewById(R.id.shadowLayout_single);            //单选布局容器
            singleChoiceText = findViewById(R.id.txt_single);                        //单选布局中的文本
            multiChoiceLayout = findViewById(R.id.shadowLayout_more);              //多选布局容器
            multiChoiceText = findViewById(R.id.txt_more);                             //多选布局中的文本

        }

        /*结束选择*/
        {
            /*一天  一周*/
            oneDayLayout = findViewById(R.id.shadowLayout_oneday);                 //1天布局容器
            oneWeekLayout = findViewById(R.id.shadowLayout_oneweek);               //1周布局容器

            /*不过期*/
            neverExpireLayout = findViewById(R.id.shadowLayout_never);             // 不过期布局容器

            /*自定义时间*/
            userDefinedLayout = findViewById(R.id.shadowLayout_user_defined);        //自定义时间布局容器
            userDefinedText = findViewById(R.id.txt_user_defined);                   //用户自定义时间布局  文本
            /*自定义时间显示*/
            customEndTimeLayout = findViewById(R.id.shadowLayout_custom_end_time);   //自定义结束时间布局容器
            customEndTimeText = findViewById(R.id.txt_custom_end_time);                 //自定义结束时间布局文本

        }

        //单选  多选
        choiceLayouts = new ArrayList<>();                                         //单选布局和多选布局容器数组
        choiceLayouts.add(singleChoiceLayout);
        choiceLayouts.add(multiChoiceLayout);
        timeLayouts = new ArrayList<>();                                          //1天布局、1周布局、不过期布局、自定义布局容器数组
        timeLayouts.add(oneDayLayout);
        timeLayouts.add(oneWeekLayout);
        timeLayouts.add(neverExpireLayout);
        timeLayouts.add(userDefinedLayout);

        //默认不显示customEndTime这个选项
        customEndTimeLayout.setVisibility(View.GONE);

        //设置监听
        finishText.setOnClickListener(this);                                   //【取消】监听器
        confirmText.setOnClickListener(this);                                  //【发布】监听器
        addOptionLayout.setOnClickListener(this);                          //【添加选项】监听器
        singleChoiceLayout.setOnClickListener(this);                         //单选模式布局文本单击监听器
        multiChoiceLayout.setOnClickListener(this);                          //多选模式布局文本单击监听器
        oneDayLayout.setOnClickListener(this);                               //1天布局容器单击监听事件
        oneWeekLayout.setOnClickListener(this);                              //1周布局容器单击监听事件
        neverExpireLayout.setOnClickListener(this);                          //不过期布局容器单击监听事件
        userDefinedLayout.setOnClickListener(this);                          //自定义时间布局容器单击监听事件
        customEndTimeLayout.setOnClickListener(this);                        //自定义结束时间布局容器单击监听事件

        // These watchers are live before the preset values below are written, so every setText
        // call triggers updateConfirmState.
        titleEdit.addTextChangedListener(this);                      //【发布】状态监听
        optionOneEdit.addTextChangedListener(this);                     //选项一监听
        optionTwoEdit.addTextChangedListener(this);                     //选项二监听

        //收到预设置
        if (voteModel != null) {
            // Assigned before any setText so that updateConfirmState works on the passed-in model.
            this.voteModel = voteModel;
            titleEdit.setText(voteModel.getTitle());
            // The preset count is copied first so that updateConfirmState does not overwrite the
            // model's choice with -1.
            choiceCount = this.voteModel.getChoice();
            ArrayList<String> optionStr = this.voteModel.getOptionStrList();
            // Entries 0 and 1 fill the fixed fields and the rest become adapter rows, e.g. a
            // preset with 4 options puts 2 into optionList.
            for (int i = 0; i < optionStr.size(); i++) {
                if(i == 0) {
                    optionOneEdit.setText(optionStr.get(i));
                } else if(i == 1){
                    optionTwoEdit.setText(optionStr.get(i));
                } else {
                    optionList.add(optionStr.get(i));
                }

            }

            int choice = this.voteModel.getChoice();
            // Only 1 means single choice; any other value is shown as multi choice with "最多N项".
            if (choice == 1) {
                //单选
                singleChoiceLayout.setSelected(true);
                multiChoiceLayout.setSelected(false);
            } else {
                //多选
                multiChoiceLayout.setSelected(true);
                singleChoiceLayout.setSelected(false);
                multiChoiceText.setText("最多" + choice + "项");
            }

            //设置选中某个时间
            if (this.voteModel.getTimeSelect().equals("一天")) {
                oneDayLayout.setSelected(true);
                oneWeekLayout.setSelected(false);
                neverExpireLayout.setSelected(false);
                userDefinedLayout.setSelected(false);
                customEndTimeLayout.setSelected(false);
            } else if (this.voteModel.getTimeSelect().equals("一周")) {
                oneWeekLayout.setSelected(true);
                oneDayLayout.setSelected(false);
                neverExpireLayout.setSelected(false);
                userDefinedLayout.setSelected(false);
                customEndTimeLayout.setSelected(false);
            } else if (this.voteModel.getTimeSelect().equals("从不")) {
                neverExpireLayout.setSelected(true);
                oneWeekLayout.setSelected(false);
                oneDayLayout.setSelected(false);
                userDefinedLayout.setSelected(false);
                customEndTimeLayout.setSelected(false);
            } else {
                //设置选中项为“自定义结束时间”，并隐藏“自定义时间”
                if (TextUtils.isEmpty(this.voteModel.getTimeSelect()) && !TextUtils.isEmpty(this.voteModel.getCustomTime())) {
                    neverExpireLayout.setSelected(false);
                    oneWeekLayout.setSelected(false);
                    oneDayLayout.setSelected(false);
                    userDefinedLayout.setSelected(false);
                    //显示“自定义结束时间”
                    userDefinedLayout.setVisibility(View.GONE);
                    customEndTimeLayout.setVisibility(View.VISIBLE);
                    customEndTimeLayout.setSelected(true);
                    customEndTimeText.setText(this.voteModel.getCustomTime());
                }
            }
        } else {
            this.voteModel = new VoteModel();
        }


    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every change to the title or either fixed option re-evaluates the confirm button.
        updateConfirmState();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.vote_text_left_finish: {              //取消资源ID
                // Instrumentation's synchronous key methods wait on the main thread and refuse to
                // run on it, so the back key is sent from a new thread.
                new Thread() {                                //创建子线程 模拟返回键
                    public void run() {                       //覆盖 线程类中的 run方法
                        try {
                            Instrumentation inst = new Instrumentation();             //使用instrumentation.sendKeyDownUpSync模拟按键事件
                            // Any exception is dropped, and no result is set on this path before
                            // the simulated back press.
                            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);            //开始模拟按一次返回按钮
                        } catch (Exception e) {
                        }
                    }
                }.start();                                    //启动线程
            }
            break;
            case R.id.vote_text_right: {                      //确定资源ID
                //收集各种数据
                updateConfirmState();
                Intent intent = new Intent();
                intent.putExtra("voteModel", voteModel);                      // 在activity之间传递数据
                // The caller must match result code 120 and read the "voteModel" extra.
                setResult(120, intent);
                finish();
            }
            break;
            case R.id.ll_vote_add: {                   //添加选项
                // The new row is counted right away, so an empty added row disables confirm until
                // it is filled.
                optionAdapter.addOption();
                updateConfirmState();
            }
            break;
            case R.id.shadowLayout_single: {
                //单选
                selectChoiceCount(1);

            }
            break;
            case R.id.shadowLayout_more: {
                //多选
                updateConfirmState();

                showMultiChoicePicker(multiChoiceText,
                        voteModel.getOptionStrList(),
                        0);

            }
            break;
            case R.id.shadowLayout_oneday: {
                //单击1天布局容器
                oneDayLayout.setSelected(!oneDayLayout.isSelected());         //当前的状态取反
                oneDayLayout.setSelected(true);                               //把状态强制设置 true
                //更新voteModel
                voteModel.setExpireTime(VoteModel.EXPIRE_TIME_DAY);            //设置过期时间为1天
                // Clearing the custom time leaves only the preset period in the model.
                voteModel.setCustomTime("");                                //自定义结束时间赋值为 空
                oneWeekLayout.setSelected(false);                              //1周选中状态转变为 false
                neverExpireLayout.setSelected(false);                           //不过期 选中状态转变为 false
                userDefinedLayout.setSelected(false);                         //自定义时间 选中状态转变为 false
                customEndTimeLayout.setSelected(false);                       //自定义结束时间 选中状态转变为 false

                updateConfirmState();
            }
            break;
            case R.id.shadowLayout_oneweek: {
                //单击1周布局容器
                oneWeekLayout.setSelected(!oneWeekLayout.isSelected());      //把状态取反


                oneDayLayout.setSelected(false);                              //1天选中状态转变为 false
                oneWeekLayout.setSelected(true);                              //把状态强制设置 true
                //更新voteModel
                voteModel.setExpireTime(VoteModel.EXPIRE_TIME_WEEK);           //设置过期时间为1周
                voteModel.setCustomTime("");                                //自定义结束时间赋值为 空
                neverExpireLayout.setSelected(false);                           //不过期 选中状态转变为 false
                userDefinedLayout.setSelected(false);                         //自定义时间 选中状态转变为 false
                customEndTimeLayout.setSelected(false);                       //自定义结束时间 选中状态转变为 false

                updateConfirmState();
            }
            break;
            case R.id.shadowLayout_never: {
                neverExpireLayout.setSelected(!neverExpireLayout.isSelected());                  //不过期取反
                // 更新voteModel
                oneDayLayout.setSelected(false);                              //1天选中状态转变为 false
                oneWeekLayout.setSelected(false);                             //1周选中状态转变为 false
                neverExpireLayout.setSelected(true);                           //不过期 选中状态转变为 true
                voteModel.setExpireTime(VoteModel.EXPIRE_TIME_NEVER);           //把过期时间设置为 永不过期
                voteModel.setCustomTime("");                                    //自定义结束时间赋值为 空
                userDefinedLayout.setSelected(false);                         //自定义时间 选中状态转变为 false
                customEndTimeLayout.setSelected(false);                       //自定义结束时间 选中状态转变为 false

                updateConfirmState();
            }
            break;
            case R.id.shadowLayout_user_defined: {
                // A pick is applied in onTimeSelect; dismissing the picker changes nothing.
                timePicker.show();            //显示时间选择器
            }
            break;
            case R.id.shadowLayout_custom_end_time: {
                // Only the highlights change here; voteModel keeps its current expiry until a time
                // is picked in onTimeSelect.
                customEndTimeLayout.setSelected(!customEndTimeLayout.isSelected());      //自定义结束时间取反
                oneDayLayout.setSelected(false);                              //1天选中状态转变为 false
                oneWeekLayout.setSelected(false);                             //1周选中状态转变为 false
                neverExpireLayout.setSelected(false);                           //不过期 选中状态转变为 false
                userDefinedLayout.setSelected(false);                         //自定义时间 选中状态转变为 false
                customEndTimeLayout.setSelected(true);                        //自定义结束时间 选中状态转变为 true

                timePicker.show(customEndTimeLayout);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Offers maximums from 2 up to the number of options: for i from 1 up to size minus 1 the
     * value is i + 1, so 4 options give 2, 3 and 4, and 2 options give only 2. A new picker is
     * built on each call.
     */
    private void showMultiChoicePicker(TextView issueTime, ArrayList<String> options, int start) {
        final ArrayList<LabelValue> labelValues = new ArrayList<LabelValue>();              //存放选项标签
        for (int i = 1; i < options.size(); i++) {
            LabelValue labelValue = new LabelValue();                                       //创建选项标签对象
            labelValue.setValue(i + 1);                                                     //设置当前的选项值，从2开始
            labelValue.setLabel("最多" + labelValue.getValue() + "项");                    //设置当前选项标签   最多  XX  项
            labelValues.add(labelValue);                                                    //往ArrayList中添加这个元素
        }

        optionPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {         //创建选项选择器
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                LabelValue labelValue = labelValues.get(options1);
                selectChoiceCount(labelValue.value);
            }
        })
                .setOptionsSelectChangeListener(new com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .setItemVisibleCount(5)
                .setContentTextSize(16)
                .build();                                                                    //创建选项选择器


        //取出标签文本
        ArrayList<String> list = new ArrayList<>();
        for (LabelValue labelValue : labelValues) {
            list.add(labelValue.label);
        }

        optionPicker.setPicker(list);              //设置选项数据
        // The first entry, a maximum of 2, is preselected whenever the picker opens.
        optionPicker.setSelectOptions(0);
        optionPicker.show();              //显示选项选择器
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private String formatDate(Date date) {
        // A new formatter is made per call; it formats to the minute in its default time zone,
        // matching the picker's wheels.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    @Override
    protected void onReload() {

    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_b_s_vote;

    }



}
