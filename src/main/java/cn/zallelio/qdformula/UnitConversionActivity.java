/*
 * Screen for converting amounts between units. Fifteen buttons pick a unit type, two wheels pick
 * the source and target units, and the left box's amount appears converted in the right box. The
 * activity holds the state its listener classes read and rewrite: unitEntries of all types,
 * unitItems of the current type, unitNames parallel to it, and leftIndex and rightIndex into both.
 * onCreate opens on the length button's type and attaches listeners last.
 */
package cn.zallelio.qdformula;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.zallelio.qdformula.model.table.QdType;
import cn.zallelio.qdformula.model.table.QdUnit;
import cn.zallelio.qdformula.util.UnitRepository;
import cn.zallelio.qdformula.view.ArrayWheelAdapter;
import cn.zallelio.qdformula.view.WheelView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are package-private and are written directly by the listener classes. unitEntries holds
 * QdType objects and unitItems holds QdUnit objects, as the casts here and in the listeners
 * require.
 */
public class UnitConversionActivity extends Activity {
	
	// 长度
	Button lengthButton;
	// 面积
	Button areaButton;
	// 体积
	Button volumeButton;
	// 质量
	Button massButton;
	// 温度
	Button temperatureButton;
	// 压力
	Button pressureButton;
	// 功率
	Button powerButton;
	// 力
	Button forceButton;
	// 时间
	Button timeButton;
	// 速度
	Button speedButton;
	// 角度
	Button angleButton;
	// 能量
	Button energyButton;
	// 密度
	Button densityButton;
	// 光照强度
	Button illuminanceButton;
	// 数据存储
	Button dataStorageButton;

	// 左边滚轮
	WheelView leftWheel;
	// 右边滚轮
	WheelView rightWheel;
	// 单位名称
	String[] unitNames;
	// 单位类型
	List unitEntries = new ArrayList();
	// 单位集合
	List unitItems = new ArrayList();

	// 输入框
	EditText leftInput;
	// 输出框
	EditText rightInput;

	// 左边单位
	TextView leftUnitText;
	// 右边单位
	TextView rightUnitText;

	// 左边滚轮索引
	int leftIndex;
	// 右边滚轮索引
	int rightIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is set before bindViews so findViewById can find the views. The types are
		// loaded before getTypeIdByName is called, because it searches unitEntries.
		setContentView(R.layout.activity_unitconversion);

		// 绑定视图
		bindViews();

		// 获取所有的单位类型
		unitEntries = UnitRepository.loadTypes(this);

		// 获取所有的长度单位
		unitItems = UnitRepository.loadUnits(this,
				getTypeIdByName(lengthButton.getText().toString()));

		// unitNames[i] is the name of unitItems.get(i). The length type needs at least one unit,
		// or unitNames[0] below throws.
		unitNames = new String[unitItems.size()];

		for (int i = 0; i < unitItems.size(); ++i) {
			unitNames[i] = ((QdUnit) unitItems.get(i)).getName();
		}

		// Each wheel gets its own adapter over the same names array.
		leftWheel.setAdapter(new ArrayWheelAdapter(unitNames));
		leftWheel.setCurrentItem(0);

		rightWheel.setAdapter(new ArrayWheelAdapter(unitNames));
		rightWheel.setCurrentItem(0);

		// Both wheels start on the first unit, and the indexes mirror that, so conversions read
		// the matching QdUnit.
		leftIndex = 0;
		rightIndex = 0;

		leftUnitText.setText(unitNames[leftIndex]);
		rightUnitText.setText(unitNames[rightIndex]);

		leftInput.setText("1");
		rightInput.setText("1");

		// Listeners are attached only after this point, so the setText calls above run without the
		// AmountTextWatcher converting anything.
		highlightButton(lengthButton);

		// 绑定按钮监听器
		bindButtonListeners();

		// 绑定转轮监听器(左转)
		leftWheel.setOnWheelChangeListener(new UnitWheelListener(this));

		// 绑定转轮监听器(右转)
		rightWheel.setOnWheelChangeListener(new WheelValueListener(this));

		// 绑定输入框改变事件监听器
		leftInput.addTextChangedListener(new AmountTextWatcher(this));

	}

	// 按钮高亮化
	void highlightButton(Button showButton) {
		// Every category button first gets the plain unit_bgq background. The given button then
		// gets unit_bgh, so only it shows the selected look.
		lengthButton.setBackgroundResource(R.drawable.unit_bgq);
		areaButton.setBackgroundResource(R.drawable.unit_bgq);
		volumeButton.setBackgroundResource(R.drawable.unit_bgq);
		massButton.setBackgroundResource(R.drawable.unit_bgq);
		temperatureButton.setBackgroundResource(R.drawable.unit_bgq);
		pressureButton.setBackgroundResource(R.drawable.unit_bgq);
		powerButton.setBackgroundResource(R.drawable.unit_bgq);
		forceButton.setBackgroundResource(R.drawable.unit_bgq);
		timeButton.setBackgroundResource(R.drawable.unit_bgq);
		speedButton.setBackgroundResource(R.drawable.unit_bgq);
		angleButton.setBackgroundResource(R.drawable.unit_bgq);
		energyButton.setBackgroundResource(R.drawable.unit_bgq);
		densityButton.setBackgroundResource(R.drawable.unit_bgq);
		illuminanceButton.setBackgroundResource(R.drawable.unit_bgq);
		dataStorageButton.setBackgroundResource(R.drawable.unit_bgq);

		showButton.setBackgroundResource(R.drawable.unit_bgh);
	}

	// 绑定按钮监听器
	private void bindButtonListeners() {
		// Each listener keeps a reference to this activity and, on click, rewrites its unit list,
		// indexes, wheels and boxes.
		lengthButton.setOnClickListener(new LengthButtonListener(this));
		areaButton.setOnClickListener(new AreaButtonListener(this));
		volumeButton.setOnClickListener(new VolumeButtonListener(this));
		massButton.setOnClickListener(new MassButtonListener(this));
		temperatureButton.setOnClickListener(new TemperatureButtonListener(
				this));
		pressureButton.setOnClickListener(new PressureButtonListener(this));
		powerButton.setOnClickListener(new PowerButtonListener(this));
		forceButton.setOnClickListener(new ForceButtonListener(this));
		timeButton.setOnClickListener(new TimeButtonListener(this));
		speedButton.setOnClickListener(new SpeedButtonListener(this));
		angleButton.setOnClickListener(new AngleButtonListener(this));
		energyButton.setOnClickListener(new EnergyButtonListener(this));
		densityButton.setOnClickListener(new DensityButtonListener(this));
		illuminanceButton.setOnClickListener(new IlluminanceButtonListener(
				this));
		dataStorageButton.setOnClickListener(new DataStorageButtonListener(
				this));
	}

	// 绑定视图
	private void bindViews() {
		// 绑定转盘
		leftWheel = (WheelView) findViewById(R.id.wheelView1);
		// findViewById returns null for an id absent from activity_unitconversion, and later calls
		// on that field would throw.
		rightWheel = (WheelView) findViewById(R.id.wheelView2);
		// 绑定按钮
		lengthButton = (Button) findViewById(R.id.unitChangdu);
		areaButton = (Button) findViewById(R.id.unitMianji);
		volumeButton = (Button) findViewById(R.id.unitTiji);
		massButton = (Button) findViewById(R.id.unitZhiliang);
		temperatureButton = (Button) findViewById(R.id.unitWendu);
		pressureButton = (Button) findViewById(R.id.unitYali);
		powerButton = (Button) findViewById(R.id.unitGonglv);
		forceButton = (Button) findViewById(R.id.unitLi);
		timeButton = (Button) findViewById(R.id.unitShijian);
		speedButton = (Button) findViewById(R.id.unitShudu);
		angleButton = (Button) findViewById(R.id.unitJiaodu);
		energyButton = (Button) findViewById(R.id.unitGongnengre);
		densityButton = (Button) findViewById(R.id.unitMidu);
		illuminanceButton = (Button) findViewById(R.id.unitGuangzhaodu);
		dataStorageButton = (Button) findViewById(R.id.unitShujucunchu);
		// 绑定输入框
		leftInput = (EditText) findViewById(R.id.unitNum1);
		rightInput = (EditText) findViewById(R.id.unitNum2);
		// 绑定单位
		leftUnitText = (TextView) findViewById(R.id.unitText1);
		rightUnitText = (TextView) findViewById(R.id.unitText2);
	}
	
	/**
	 * Returns the id of the type with exactly this name. The first match wins, and 0 is returned
	 * when the name is absent.
	 */
	int getTypeIdByName(String name){
		// For example, with types named A (id 3) and B (id 5), "B" returns 5 and an unknown "C"
		// returns 0, which the caller passes on to loadUnits.
		int id = 0;
		for(int i = 0; i < unitEntries.size(); ++i){
			if(name.equals(((QdType)unitEntries.get(i)).getName())){
				id = ((QdType)unitEntries.get(i)).getId();
				break;
			}
		}
		return id;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
